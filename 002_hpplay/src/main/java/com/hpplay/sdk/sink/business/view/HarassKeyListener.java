/*
 * Maps D-pad keys on SetHarassLayout items: right opens the item, and left is handed to the menu
 * controller.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.KeyEvent;
import android.view.View;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class HarassKeyListener implements View.OnKeyListener {
    final SetHarassLayout owner;

    HarassKeyListener(SetHarassLayout layout) {
        this.owner = layout;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // The click fires only on key release, yet both press and release are consumed, so
                // focus does not move right.
                v.performClick();
            }
            handled = true;
            SinkLog.i("SetHarassLayout", "dispatch KEYCODE_DPAD_RIGHT event for menu");
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Only the release of left reaches the controller, whose answer becomes the result;
            // the press, or any left event with no controller, is consumed here.
            if (event.getAction() == KeyEvent.ACTION_UP && owner.menuController != null) {
                handled = owner.menuController.handleKeyEvent(event);
            } else {
                handled = true;
                SinkLog.i("SetHarassLayout", "dispatch KEYCODE_DPAD_LEFT event for menu");
            }
        }
        return handled;
    }
}
