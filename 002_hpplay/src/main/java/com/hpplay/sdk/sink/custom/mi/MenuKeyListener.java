/*
 * Key handler on each main-menu item: right opens the item by simulating a click, and left asks
 * the outside callback to close the menu.
 */
package com.hpplay.sdk.sink.custom.mi;

import android.view.KeyEvent;
import android.view.View;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class MenuKeyListener implements View.OnKeyListener {
    final MiMenuController controller;

    MenuKeyListener(MiMenuController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Both down and up are consumed so focus never moves sideways, but the action fires
            // only on up, once per press.
            handled = true;
            if (event.getAction() == KeyEvent.ACTION_UP) {
                v.performClick();
            }
            SinkLog.i("MI_MenuController", "dispatch KEYCODE_DPAD_RIGHT event for menu");
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            handled = true;
            if (event.getAction() == KeyEvent.ACTION_UP && controller.menuListener != null) {
                controller.menuListener.onCloseMenu();
            }
            SinkLog.i("MI_MenuController", "dispatch KEYCODE_DPAD_LEFT event for menu");
        }
        // Other keys, such as up and down, return false and keep normal focus movement.
        return handled;
    }
}
