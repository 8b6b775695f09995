/*
 * On focus, a menu row gets the controller's shadow background, shows its arrow and becomes the
 * controller's focusView. On blur it turns transparent and hides the arrow. Every view using this
 * listener must be a SetMenuView, or the cast throws ClassCastException.
 */
package com.hpplay.sdk.sink.business.controller;

import android.graphics.Color;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.hpplay.sdk.sink.business.view.SetMenuView;
import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.util.SinkUtils;

class MenuFocusListener implements View.OnFocusChangeListener {
    final PlayerSetController controller;

    MenuFocusListener(PlayerSetController c) {
        controller = c;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            SinkUtils.setBackground(view, controller.shadowDrawable);
            controller.focusView = view;
            ((SetMenuView) view).setArrowVisible(true);
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
            ((SetMenuView) view).setArrowVisible(false);
        }

        // Unless the feature flag disables it, a focused row scales to 105% with an overshoot and
        // an unfocused row returns to 100%.
        if (!FeatureUtil.isDisabledFeature()) {
            float scale = hasFocus ? 1.05F : 1.0F;
            view.animate().scaleX(scale).scaleY(scale).setInterpolator(new OvershootInterpolator()).start();
        }
    }
}
