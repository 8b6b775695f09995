/*
 * Handler callback for the mirror tip that hides the tip's menu when message 1 arrives.
 */
package com.hpplay.sdk.sink.business.view;

import android.os.Handler;
import android.os.Message;

class MirrorTipHandler implements Handler.Callback {
    final MirrorTipView tipView;

    MirrorTipHandler(MirrorTipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Message 1 falls through to the default, so false is returned for every message and the
        // owning Handler still runs its own handleMessage.
        switch (message.what) {
            case 1:
                tipView.hideMenu();
            default:
                return false;
        }
    }
}
