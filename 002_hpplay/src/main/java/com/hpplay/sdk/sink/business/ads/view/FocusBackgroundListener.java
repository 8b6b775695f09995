/*
 * Switches a button's background on focus change. The stroked focus drawable is built once on the
 * first call and stored on the ad view, so both buttons share it. The view's normal drawable is
 * restored when focus leaves.
 */
package com.hpplay.sdk.sink.business.ads.view;

import android.graphics.Color;
import android.view.View;

import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.SinkUtils;

/**
 * 按钮焦点背景监听器
 */
class FocusBackgroundListener implements View.OnFocusChangeListener {
    final BackADView adView;

    FocusBackgroundListener(BackADView adView) {
        this.adView = adView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (adView.focusBackground == null) {
            // 创建带白色边框的背景
            adView.focusBackground = DrawableUtils.createStrokedDrawable(
                    SinkUtils.scaleWidth(48), Color.parseColor("#00bbff"), 2, Color.WHITE);
        }
        SinkUtils.setBackground(v, hasFocus ? adView.focusBackground : adView.normalBackground);
    }
}
