/*
 * Uses the same focus repainting as the blue listener with a different focused color; the
 * unfocused color matches the blue listener's.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;

import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.SinkUtils;

class PreemptFocusRedListener implements View.OnFocusChangeListener {
    final PreemptDeviceManagerView owner;

    PreemptFocusRedListener(PreemptDeviceManagerView view) {
        this.owner = view;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        SinkUtils.setBackground(view, DrawableUtils.createDrawableFromColorName(4, hasFocus ? "#FE475D" : "#80ffffff"));
    }
}
