/*
 * Handler callback for the PlayerView that logs every message. Message 1 is passed whole to
 * handlePlayError; other messages are only logged. Returning false lets the Handler's own
 * handleMessage run too.
 */
package com.hpplay.sdk.sink.business.player;

import android.os.Handler;
import android.os.Message;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class PlayerViewHandler implements Handler.Callback {

    final PlayerView view;

    PlayerViewHandler(PlayerView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        SinkLog.i("PlayerView", "handleMessage: " + msg.what);
        switch (msg.what) {
            case 1:
                view.handlePlayError(msg);
                break;
            default:
                break;
        }
        return false;
    }

}
