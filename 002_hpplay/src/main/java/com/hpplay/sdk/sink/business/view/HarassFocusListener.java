/*
 * Gives focused SetHarassLayout items the layout's background, clears it on blur, and scales them
 * with an overshoot animation.
 */
package com.hpplay.sdk.sink.business.view;

import android.graphics.Color;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.util.SinkUtils;

class HarassFocusListener implements View.OnFocusChangeListener {
    final SetHarassLayout owner;

    HarassFocusListener(SetHarassLayout layout) {
        this.owner = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            SinkUtils.setBackground(v, owner.background);
        } else {
            v.setBackgroundColor(Color.TRANSPARENT);
        }
        // When the feature check reports disabled, scaling is skipped and only the background
        // changes.
        if (!FeatureUtil.isDisabledFeature()) {
            // Focused items grow to 105 percent; losing focus restores 1.0.
            float scale = hasFocus ? 1.05f : 1f;
            v.animate().scaleX(scale).scaleY(scale)
                    .setInterpolator(new OvershootInterpolator())
                    .start();
        }
    }
}
