/*
 * Listener for FocusScrollRunnable's scroll animator: each animated int becomes the ScrollView's
 * vertical position, with x held at 0, so the list glides instead of jumping.
 */
package com.hpplay.sdk.sink.business.view;

import android.animation.ValueAnimator;
import android.widget.ScrollView;

class ScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final FocusScrollRunnable owner;
    final ScrollView scrollView;

    ScrollAnimatorListener(FocusScrollRunnable owner, ScrollView view) {
        this.owner = owner;
        scrollView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        scrollView.scrollTo(0, (Integer) animation.getAnimatedValue());
    }
}
