/*
 * Animator listener that copies each animated int into the stored params' height and reapplies
 * them, so the view's height tracks the animation; the animator must be built with ofInt because
 * the value is cast to Integer.
 */
package com.hpplay.sdk.sink.business.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final PreemptDeviceManagerView manager;
    final ViewGroup.LayoutParams params;
    final View view;

    HeightAnimatorListener(PreemptDeviceManagerView view, ViewGroup.LayoutParams params, View view1) {
        manager = view;
        this.params = params;
        this.view = view1;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        params.height = (Integer) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }
}
