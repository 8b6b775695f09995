/*
 * Runs the delayed work the media controller view posts to its Handler. Code 1 slides the control
 * bars out. Code 2 ends a deferred seek by seeking the bound player to arg1, or moves the view to
 * status 4 when arg1 is zero or less.
 */
package com.hpplay.sdk.sink.custom.skyworth;

import android.os.Handler;
import android.os.Message;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class ControllerHandlerCallback implements Handler.Callback {
    final SkyworthDongleMediaControllerView controllerView;

    ControllerHandlerCallback(SkyworthDongleMediaControllerView skyworthDongleMediaControllerView) {
        this.controllerView = skyworthDongleMediaControllerView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.controllerView.slideOutBars();
                break;
            case 2:
                SinkLog.i("SkyworthDongle_MediaControllerView", "WHAT_DELAY_START " + msg.arg1);
                // With no player bound, a code 2 message is dropped.
                if (this.controllerView.mediaPlayer != null) {
                    if (msg.arg1 > 0) {
                        this.controllerView.mediaPlayer.seekTo(msg.arg1);
                        break;
                    } else {
                        this.controllerView.changeViewStatus(4);
                        break;
                    }
                }
                break;
        }
        return false;
    }
}
