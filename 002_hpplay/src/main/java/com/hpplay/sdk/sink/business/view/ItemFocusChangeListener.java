/*
 * Records the newly focused item on the manager and posts a FocusScrollRunnable on both focus gain
 * and loss.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;

class ItemFocusChangeListener implements View.OnFocusChangeListener {
    final PreemptDeviceManagerView manager;

    ItemFocusChangeListener(PreemptDeviceManagerView view) {
        manager = view;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            manager.focusedItem = view;
        }

        // While isFocusLocked is set the run waits 10 ms; otherwise it is posted with no delay.
        long delay = manager.isFocusLocked ? 10 : 0;
        view.postDelayed(new FocusScrollRunnable(this, view, hasFocus), delay);
    }
}
