/*
 * Builds property animations: each holder carries an ObjectAnimator that animates one named float
 * view property between two values, and the start methods bind the target view just before
 * starting.
 */
package com.hpplay.sdk.sink.business.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PropertyAnimationFactory extends AnimationFactory {
    private final String tag = "PropertyAnimationFactory";

    /**
     * Needs holders.animator to be set, as it is for holders made here; setting the target at
     * start time lets holder creation happen before a view is known.
     */
    @Override
    public void start(View target, AnimationHolder holders) {
        holders.animator.setTarget(target);
        holders.animator.start();
    }

    /**
     * Holders without an animator are skipped; the set gives the target to each child animator and
     * runs them in parallel, for example alpha 0 to 1 alongside scaleX 0.5 to 1.
     */
    @Override
    public void startTogether(View target, List<AnimationHolder> holders) {
        AnimatorSet set = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        for (AnimationHolder holder : holders) {
            if (holder.animator != null) {
                animators.add(holder.animator);
            }
        }
        set.playTogether(animators);
        set.setTarget(target);
        set.start();
    }

    @Override
    public AnimationHolder alpha(float from, float to) {
        return createHolder("alpha", from, to);
    }

    @Override
    public AnimationHolder scaleX(float from, float to) {
        return createHolder("scaleX", from, to);
    }

    @Override
    public AnimationHolder scaleY(float from, float to) {
        return createHolder("scaleY", from, to);
    }

    @Override
    public AnimationHolder translateX(float from, float to) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setPropertyName("translationX");
        animator.setFloatValues(from, to);
        AnimationHolder holder = new AnimationHolder();
        holder.animator = animator;
        return createHolder("translationX", from, to);
    }

    @Override
    public AnimationHolder translateY(float from, float to) {
        return createHolder("translationY", from, to);
    }

    /**
     * The values become keyframes in order, so from and to give a two-value animation on the named
     * property.
     */
    private AnimationHolder createHolder(String property, float... values) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setPropertyName(property);
        animator.setFloatValues(values);
        AnimationHolder holder = new AnimationHolder();
        holder.animator = animator;
        return holder;
    }
}
