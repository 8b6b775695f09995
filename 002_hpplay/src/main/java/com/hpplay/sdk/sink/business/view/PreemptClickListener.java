/*
 * Toggles the owning view's switch mode on click, but only while the clicked view is visible.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;

class PreemptClickListener implements View.OnClickListener {
    final PreemptDeviceManagerView owner;

    PreemptClickListener(PreemptDeviceManagerView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            owner.toggleSwitchMode();
        }

    }
}
