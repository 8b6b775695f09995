/*
 * Handles MiMediaControllerView's delayed messages: what 1 calls hideControls, and what 2 seeks
 * the view's mediaPlayer to arg1, or calls changeViewStatus(4) when arg1 is zero or negative; with
 * no mediaPlayer, what 2 does nothing.
 */
package com.hpplay.sdk.sink.custom.mi;

import android.os.Handler;
import android.os.Message;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class MiMediaHandler implements Handler.Callback {
    final MiMediaControllerView view;

    MiMediaHandler(MiMediaControllerView view) {
        this.view = view;
    }

    //监听Handler传递过来的消息
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                view.hideControls();
                break;
            case 2:
                SinkLog.i("MI_MediaControllerView", "WHAT_DELAY_START " + msg.arg1);
                if (view.mediaPlayer != null) {
                    if (msg.arg1 > 0) {
                        view.mediaPlayer.seekTo(msg.arg1);
                    } else {
                        view.changeViewStatus(4);
                    }
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
