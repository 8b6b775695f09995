/*
 * Second animator update listener with the same effect: each frame's integer value becomes the
 * height of the tip view's menuLayout.
 */
package com.hpplay.sdk.sink.business.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class MirrorTipHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final MirrorTipView tipView;

    MirrorTipHeightListener(MirrorTipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Frames that arrive while menuLayout is null are skipped, so the animation can run before
        // the layout exists.
        if (tipView.menuLayout != null) {
            int value = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            ViewGroup.LayoutParams params = tipView.menuLayout.getLayoutParams();
            params.height = value;
            tipView.menuLayout.setLayoutParams(params);
        }
    }
}
