/*
 * Runnable that requests focus for the stored view when it runs, letting a caller defer the focus
 * change.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;

class RequestFocusRunnable implements Runnable {
    final PreemptDeviceManagerView manager;
    final View view;

    RequestFocusRunnable(PreemptDeviceManagerView view, View view1) {
        manager = view;
        this.view = view1;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
