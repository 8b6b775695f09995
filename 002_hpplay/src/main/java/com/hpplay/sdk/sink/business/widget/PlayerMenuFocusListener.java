/*
 * Restyles a PlayerMenu on focus change by swapping in the icon and row backgrounds its owner
 * built. When the feature check allows, it also scales the row to 105 percent with an overshoot
 * animation, and back to full size on blur.
 */
package com.hpplay.sdk.sink.business.widget;

import android.graphics.Color;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.util.SinkUtils;

class PlayerMenuFocusListener implements View.OnFocusChangeListener {
    final PlayerMenu owner;

    PlayerMenuFocusListener(PlayerMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            SinkUtils.setBackground(owner.iconView, owner.focusedIconBackground);
            SinkUtils.setBackground(v, owner.focusedBackground);
        } else {
            SinkUtils.setBackground(owner.iconView, owner.iconBackground);
            v.setBackgroundColor(Color.TRANSPARENT);
        }
        // With the feature disabled, only the backgrounds change and the row keeps whatever scale
        // it has.
        if (!FeatureUtil.isDisabledFeature()) {
            float scale = hasFocus ? 1.05f : 1f;
            v.animate().scaleX(scale).scaleY(scale).
                    setInterpolator(new OvershootInterpolator()).start();
        }
    }

}
