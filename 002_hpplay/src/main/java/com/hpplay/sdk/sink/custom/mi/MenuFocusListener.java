/*
 * Gives main-menu items their focus look: the focused item gets the controller's shared focus
 * drawable, shows its arrow and scales to 1.05 with an overshoot, while losing focus clears the
 * background and arrow and scales back to 1.0.
 */
package com.hpplay.sdk.sink.custom.mi;

import android.graphics.Color;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.hpplay.sdk.sink.business.view.SetMenuView;
import com.hpplay.sdk.sink.util.SinkUtils;

class MenuFocusListener implements View.OnFocusChangeListener {
    final MiMenuController controller;

    MenuFocusListener(MiMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            SinkUtils.setBackground(v, controller.focusBackground);
            // The last focused item is what restoreFocus and the back-to-main-menu path request
            // focus on again.
            controller.focusedView = v;
            ((SetMenuView) v).setArrowVisible(true);
        } else {
            v.setBackgroundColor(Color.TRANSPARENT);
            ((SetMenuView) v).setArrowVisible(false);
        }
        float scale = hasFocus ? 1.05f : 1.0f;
        v.animate().scaleX(scale).scaleY(scale).setInterpolator(new OvershootInterpolator()).start();
    }
}
