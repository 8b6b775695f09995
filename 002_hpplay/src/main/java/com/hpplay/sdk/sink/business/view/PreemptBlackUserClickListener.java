/*
 * Swaps the black-user button for a full-size device manager view that opens on tab 2. Each click
 * builds a fresh PreemptDeviceManagerView, loads devices for the input bean's network type, and
 * adds it with both layout dimensions set to -1, which is MATCH_PARENT.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;
import android.widget.RelativeLayout;

class PreemptBlackUserClickListener implements View.OnClickListener {
    final PreemptBlackUserView blackUserView;

    PreemptBlackUserClickListener(PreemptBlackUserView blackUserView) {
        this.blackUserView = blackUserView;
    }

    @Override
    public void onClick(View view) {
        blackUserView.removeView(blackUserView.blackUserButton);
        blackUserView.deviceManagerView = new PreemptDeviceManagerView(blackUserView.context);
        // Without an input bean the device list is loaded with type 100 instead of a bean's
        // netType.
        if (blackUserView.inputBean != null) {
            blackUserView.deviceManagerView.loadDevices(blackUserView.inputBean.netType);
        } else {
            blackUserView.deviceManagerView.loadDevices(100);
        }
        blackUserView.deviceManagerView.setCurrentTab(2);
        blackUserView.addView(blackUserView.deviceManagerView,
                new RelativeLayout.LayoutParams(-1, -1));
    }
}
