/*
 * Animator listener used by ShowOverlayRunnable to grow the inserted row: each animated int
 * becomes the stored params' height and is reapplied to the view, so the value must come from an
 * ofInt animator.
 */
package com.hpplay.sdk.sink.business.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class OverlayHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final ShowOverlayRunnable owner;
    final ViewGroup.LayoutParams params;
    final View view;

    OverlayHeightListener(ShowOverlayRunnable owner, ViewGroup.LayoutParams params, View view) {
        this.owner = owner;
        this.params = params;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        params.height = (Integer) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }
}
