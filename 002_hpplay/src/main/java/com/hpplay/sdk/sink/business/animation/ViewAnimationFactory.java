/*
 * Builds view Animation objects, each holder carrying one AlphaAnimation, ScaleAnimation or
 * TranslateAnimation, and starts a single one on a target view with View.startAnimation.
 */
package com.hpplay.sdk.sink.business.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.List;

public class ViewAnimationFactory extends AnimationFactory {
    @Override
    public void start(View target, AnimationHolder holders) {
        //对于view动画模式，动画不能一起执行
        target.startAnimation(holders.animation);
    }

    @Override
    public void startTogether(View target, List<AnimationHolder> holders) {
        //not implement
    }

    @Override
    public AnimationHolder alpha(float from, float to) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        AnimationHolder holder = new AnimationHolder();
        holder.animation = animation;
        return holder;
    }

    /**
     * Scales only on X: the Y factor stays 1 from start to end, and this constructor keeps the
     * pivot at the view's top-left corner.
     */
    @Override
    public AnimationHolder scaleX(float from, float to) {
        ScaleAnimation animation = new ScaleAnimation(from, to, 1f, 1f);
        AnimationHolder holder = new AnimationHolder();
        holder.animation = animation;
        return holder;
    }

    @Override
    public AnimationHolder scaleY(float from, float to) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1f, from, to);
        AnimationHolder holder = new AnimationHolder();
        holder.animation = animation;
        return holder;
    }

    /**
     * Deltas are pixels relative to the view's laid-out position, with the Y delta held at 0.
     */
    @Override
    public AnimationHolder translateX(float from, float to) {
        TranslateAnimation animation = new TranslateAnimation(from, to, 0, 0);
        AnimationHolder holder = new AnimationHolder();
        holder.animation = animation;
        return holder;
    }

    @Override
    public AnimationHolder translateY(float from, float to) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, from, to);
        AnimationHolder holder = new AnimationHolder();
        holder.animation = animation;
        return holder;
    }
}
