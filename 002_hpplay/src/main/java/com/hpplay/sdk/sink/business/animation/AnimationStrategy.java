/*
 * Passes every AnimationFactory call to a delegate fixed in the constructor as a
 * PropertyAnimationFactory, so the holders it returns carry an Animator and are started as
 * property animations.
 */
package com.hpplay.sdk.sink.business.animation;

import android.view.View;

import java.util.List;

public class AnimationStrategy extends AnimationFactory {
    private static final String tag = "AnimationStrategy";
    private AnimationFactory delegate;

    /**
     * Changing this delegate changes the animation kind for every caller; a holder has to be
     * started by the factory kind that made it, since each reads only its own holder field.
     */
    public AnimationStrategy() {
        delegate = new PropertyAnimationFactory();
    }

    @Override
    public void start(View target, AnimationHolder holders) {
        delegate.start(target, holders);
    }

    @Override
    public void startTogether(View target, List<AnimationHolder> holders) {
        delegate.startTogether(target, holders);
    }

    @Override
    public AnimationHolder alpha(float from, float to) {
        return delegate.alpha(from, to);
    }

    @Override
    public AnimationHolder scaleX(float from, float to) {
        return delegate.scaleX(from, to);
    }

    @Override
    public AnimationHolder scaleY(float from, float to) {
        return delegate.scaleY(from, to);
    }

    @Override
    public AnimationHolder translateX(float from, float to) {
        return delegate.translateX(from, to);
    }

    @Override
    public AnimationHolder translateY(float from, float to) {
        return delegate.translateY(from, to);
    }


}
