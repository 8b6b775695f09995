/*
 * Makes the two views focusable and focuses the second; they are made visible only when switchMode
 * is 1, otherwise their visibility is left unchanged.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;

class ShowPairRunnable implements Runnable {
    final PreemptDeviceManagerView manager;
    final View firstView;
    final View secondView;

    ShowPairRunnable(PreemptDeviceManagerView view, View view1, View view2) {
        manager = view;
        firstView = view1;
        secondView = view2;
    }

    @Override
    public void run() {
        if (manager.switchMode == 1) {
            firstView.setVisibility(View.VISIBLE);
            secondView.setVisibility(View.VISIBLE);
        }

        manager.setFocusableViews(new View[]{firstView, secondView}, true);
        secondView.requestFocus();
    }
}
