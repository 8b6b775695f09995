/*
 * Runs MiMenuController's delayed messages. Message 1 ends a swap: it clears animating, then sets
 * the main list GONE so it can be shown again or detaches any other view from its parent, and a
 * null obj only clears the flag. Message 2 calls restoreFocus, and message 3 closes the menu
 * through menuListener when one is set.
 */
package com.hpplay.sdk.sink.custom.mi;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class MiMenuHandler implements Handler.Callback {
    final MiMenuController controller;

    MiMenuHandler(MiMenuController controller) {
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(Message msg) {
        SinkLog.i("MI_MenuController", "handleMessage");
        switch (msg.what) {
            case 1: {
                controller.animating = false;
                if (msg.obj != null && (msg.obj instanceof View)) {
                    View v = (View) msg.obj;
                    if (v == controller.menuLayout) {
                        controller.menuLayout.setVisibility(View.GONE);
                    } else if (v.getParent() != null) {
                        ((ViewGroup) v.getParent()).removeView(v);
                    }
                }
                break;
            }
            case 2: {
                controller.restoreFocus();
                break;
            }
            case 3: {
                SinkLog.i("MI_MenuController", "handleMessage WHAT_DELAY_DISMISS");
                if (controller.menuListener != null) {
                    controller.menuListener.onCloseMenu();
                }
                break;
            }
        }
        // False lets the Handler's own handleMessage run as well.
        return false;
    }
}
