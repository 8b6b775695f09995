/*
 * Highlights focused SetMenuLayout items with the layout's focus drawable and arrow, and scales
 * them with an overshoot animation.
 */
package com.hpplay.sdk.sink.business.view;

import android.graphics.Color;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.hpplay.sdk.sink.util.SinkUtils;

class SetMenuFocusListener implements View.OnFocusChangeListener {
    final SetMenuLayout owner;

    SetMenuFocusListener(SetMenuLayout layout) {
        this.owner = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The cast requires every view using this listener to be a SetMenuView.
            SinkUtils.setBackground(v, owner.focusDrawable);
            ((SetMenuView) v).setArrowVisible(true);
        } else {
            v.setBackgroundColor(Color.TRANSPARENT);
            ((SetMenuView) v).setArrowVisible(false);
        }
        // Unlike the harass focus listener, this scaling has no feature switch.
        float scale = hasFocus ? 1.05f : 1f;
        v.animate().scaleX(scale).scaleY(scale)
                .setInterpolator(new OvershootInterpolator())
                .start();
    }
}
