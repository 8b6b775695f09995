package com.hpplay.sdk.sink.business.view;

import android.view.View;

/**
 * Click listener for a device item: it focuses the clicked view, then resets deviceView.switchMode
 * to 0 before calling toggleSwitchMode, so the toggle always starts from mode 0.
 */
class PreemptDeviceFocusClickListener implements View.OnClickListener {
    final PreemptDeviceManagerView deviceView;

    PreemptDeviceFocusClickListener(PreemptDeviceManagerView deviceView) {
        this.deviceView = deviceView;
    }

    @Override
    public void onClick(View view) {
        view.requestFocus();
        deviceView.switchMode = 0;
        deviceView.toggleSwitchMode();
    }
}
