/*
 * Click listener that moves focus onto whichever view was clicked, so clicking acts like
 * navigating there.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;

class FocusOnClickListener implements View.OnClickListener {
    final PreemptDeviceManagerView manager;

    FocusOnClickListener(PreemptDeviceManagerView view) {
        manager = view;
    }

    @Override
    public void onClick(View view) {
        view.requestFocus();
    }
}
