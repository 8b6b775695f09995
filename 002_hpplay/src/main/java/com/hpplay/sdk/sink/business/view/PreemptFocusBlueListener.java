/*
 * Repaints a view on focus change with a drawable built from size 4 and one of two color strings.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;

import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.SinkUtils;

class PreemptFocusBlueListener implements View.OnFocusChangeListener {
    final PreemptDeviceManagerView owner;

    PreemptFocusBlueListener(PreemptDeviceManagerView view) {
        this.owner = view;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int size = 4;
        // The first color applies while focused, the second otherwise; a fresh drawable is made on
        // each change.
        SinkUtils.setBackground(view, DrawableUtils.createDrawableFromColorName(size, hasFocus ? "#11B9F7" : "#80ffffff"));
    }
}
