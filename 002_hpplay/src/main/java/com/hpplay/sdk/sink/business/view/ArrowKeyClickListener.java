/*
 * Turns a click into a synthetic arrow-key release sent to the manager's focused item, so the
 * item's own key handling decides what the click does.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.KeyEvent;
import android.view.View;

class ArrowKeyClickListener implements View.OnClickListener {
    final PreemptDeviceManagerView manager;

    ArrowKeyClickListener(PreemptDeviceManagerView view) {
        manager = view;
    }

    @Override
    public void onClick(View view) {
        // Nothing is sent unless the stored item still holds focus; items in any other layout,
        // such as allowListLayout, get no event, and only the ACTION_UP phase is sent.
        if (manager.focusedItem != null && manager.focusedItem.hasFocus()) {
            if (manager.focusedItem.getParent() == manager.noAllowListLayout) {
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
                manager.focusedItem.dispatchKeyEvent(keyEvent);
            } else if (manager.focusedItem.getParent() == manager.rejectListLayout) {
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
                manager.focusedItem.dispatchKeyEvent(keyEvent);
            }
        }
    }
}
