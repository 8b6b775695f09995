/*
 * Moves the focused device item to the other list when the arrow control is clicked, by sending a
 * synthetic key-up event to the item. Right (22) is sent for items in the allow list and left (21)
 * for items in the no-allow list, so the item's own key handling performs the move.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.KeyEvent;
import android.view.View;

class PreemptDeviceArrowListener implements View.OnClickListener {
    final PreemptDeviceManagerView deviceView;

    PreemptDeviceArrowListener(PreemptDeviceManagerView deviceView) {
        this.deviceView = deviceView;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens unless the remembered item still holds focus; items in any other layout
        // are left alone.
        if (deviceView.focusedItem != null && deviceView.focusedItem.hasFocus()) {
            KeyEvent event;

            if (deviceView.focusedItem.getParent() == deviceView.allowListLayout) {
                event = new KeyEvent(1, 22);
                deviceView.focusedItem.dispatchKeyEvent(event);
            } else if (deviceView.focusedItem.getParent() == deviceView.noAllowListLayout) {
                event = new KeyEvent(1, 21);
                deviceView.focusedItem.dispatchKeyEvent(event);
            }
        }
    }
}
