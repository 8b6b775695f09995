/*
 * Handles D-pad keys on SetMenuLayout items: right clicks the item on release, and left is passed
 * to the owning layout's controller.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.KeyEvent;
import android.view.View;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class SetMenuKeyListener implements View.OnKeyListener {
    final SetMenuLayout owner;

    SetMenuKeyListener(SetMenuLayout layout) {
        this.owner = layout;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                view.performClick();
            }
            // Right counts as consumed on both press and release, which keeps focus from leaving
            // the item.
            consumed = true;
            SinkLog.i("SetMenuLayout", "dispatch KEYCODE_DPAD_RIGHT event for menu");
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Only a left release with a controller set is delegated, and its return value decides
            // whether the event is consumed.
            if (event.getAction() == KeyEvent.ACTION_UP && owner.controller != null) {
                consumed = owner.controller.handleKeyEvent(event);
            } else {
                consumed = true;
                SinkLog.i("SetMenuLayout", "dispatch KEYCODE_DPAD_LEFT event for menu");
            }
        }
        return consumed;
    }
}
