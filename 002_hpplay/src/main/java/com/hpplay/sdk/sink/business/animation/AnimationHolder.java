/*
 * Wraps either a property Animator or a view Animation and applies duration, interpolator and
 * start delay to whichever is set, preferring the animator when both are and doing nothing when
 * neither is.
 */
package com.hpplay.sdk.sink.business.animation;

import android.animation.Animator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

public class AnimationHolder {
    public Animator animator;
    public Animation animation;

    public void setDuration(int duration) {
        if (animator != null) {
            animator.setDuration(duration);
        } else if (animation != null) {
            animation.setDuration(duration);
        }
    }

    public void setInterpolator(Interpolator interpolator) {
        if (animator != null) {
            animator.setInterpolator(interpolator);
        } else if (animation != null) {
            animation.setInterpolator(interpolator);
        }
    }

    /**
     * A view Animation has no start delay, so the delay becomes its start offset.
     */
    public void setStartDelay(int delay) {
        if (animator != null) {
            animator.setStartDelay(delay);
        } else if (animation != null) {
            animation.setStartOffset(delay);
        }
    }
}
