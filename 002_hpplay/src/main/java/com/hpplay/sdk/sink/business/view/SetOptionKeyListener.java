/*
 * Applies the D-pad rules to SetOptionLayout items: right selects the item on release, and a left
 * release goes to the layout's controller.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.KeyEvent;
import android.view.View;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class SetOptionKeyListener implements View.OnKeyListener {
    final SetOptionLayout owner;

    SetOptionKeyListener(SetOptionLayout layout) {
        this.owner = layout;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                v.performClick();
            }
            // Right counts as handled even on press, so the press does not move focus away.
            handled = true;
            SinkLog.i("SetOptionLayout", "dispatch KEYCODE_DPAD_RIGHT event for menu");
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            // A left event that is not a release, or arrives with no controller, is consumed here
            // and only logged.
            if (event.getAction() == KeyEvent.ACTION_UP && owner.controller != null) {
                handled = owner.controller.handleKeyEvent(event);
            } else {
                handled = true;
                SinkLog.i("SetOptionLayout", "dispatch KEYCODE_DPAD_LEFT event for menu");
            }
        }
        return handled;
    }
}
