/*
 * Maps D-pad keys on a menu row. Right clicks the row on key-up, and left asks the controller's
 * menu listener to close the menu on key-up. Both keys consume the event, and any other key is
 * left unhandled.
 */
package com.hpplay.sdk.sink.business.controller;

import android.view.KeyEvent;
import android.view.View;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class MenuKeyListener implements View.OnKeyListener {
    final PlayerSetController controller;

    MenuKeyListener(PlayerSetController c) {
        controller = c;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // 22 is KEYCODE_DPAD_RIGHT. The key-down event is consumed as well, so each press gives
        // one click.
        if (event.getKeyCode() == 22) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                view.performClick();
            }
            SinkLog.i("PlayerSetController", "dispatch KEYCODE_DPAD_RIGHT event for menu");
        } else {
            if (event.getKeyCode() == 21) {
                if (event.getAction() == KeyEvent.ACTION_UP && controller.menuListener != null) {
                    controller.menuListener.onCloseMenu();
                }
                SinkLog.i("PlayerSetController", "dispatch KEYCODE_DPAD_LEFT event for menu");
                return true;
            }

            return false;
        }

        return true;
    }
}
