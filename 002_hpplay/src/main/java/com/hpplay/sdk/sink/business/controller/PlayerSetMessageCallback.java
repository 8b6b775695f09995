/*
 * Runs PlayerSetController's delayed messages on its handler: what 1 finishes hiding the view
 * carried in obj, 2 restores menu focus, and 3 closes the menu through the listener rather than
 * dismissing directly.
 */
package com.hpplay.sdk.sink.business.controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class PlayerSetMessageCallback implements Handler.Callback {
    final PlayerSetController controller;

    PlayerSetMessageCallback(PlayerSetController controller) {
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(Message msg) {
        SinkLog.i("PlayerSetController", "handleMessage");
        switch (msg.what) {
            case 1:
                controller.finishHide((View) msg.obj);
                break;
            case 2:
                controller.requestMenuFocus();
                break;
            case 3: {
                SinkLog.i("PlayerSetController", "handleMessage WHAT_DELAY_DISMISS");
                if (controller.menuListener != null) {
                    controller.menuListener.onCloseMenu();
                }
            }
        }
        // Returning false for every message lets the Handler's own handleMessage run as well.
        return false;
    }
}
