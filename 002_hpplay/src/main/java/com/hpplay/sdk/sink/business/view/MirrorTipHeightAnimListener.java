/*
 * Animator update listener that resizes the tip view's menuLayout frame by frame, writing each
 * animated value into its layout params as the new height.
 */
package com.hpplay.sdk.sink.business.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class MirrorTipHeightAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final MirrorTipView tipView;

    MirrorTipHeightAnimListener(MirrorTipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (tipView.menuLayout != null) {
            // The cast needs an animator that produces Integer values, such as one from
            // ValueAnimator.ofInt; setLayoutParams makes the changed height count in the next
            // layout pass.
            int value = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            ViewGroup.LayoutParams params = tipView.menuLayout.getLayoutParams();
            params.height = value;
            tipView.menuLayout.setLayoutParams(params);
        }
    }
}
