/*
 * Moves the target view's Y position to each animated value the animator reports.
 */
package com.hpplay.sdk.sink.business.view;

import android.animation.ValueAnimator;
import android.view.View;

class ViewYAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final FocusScrollRunnable owner;
    final View target;

    ViewYAnimatorListener(FocusScrollRunnable runnable, View view) {
        this.owner = runnable;
        this.target = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, because this cast accepts no other type.
        float value = (Float) valueAnimator.getAnimatedValue();
        target.setY(value);
        if (owner.focused) {
        }
    }
}
