/*
 * Handler callback for the media controller view. Message 1 hides the controls and other messages
 * are ignored. Returning false lets the Handler's own handleMessage run afterwards.
 */
package com.hpplay.sdk.sink.business.player;

import android.os.Handler;
import android.os.Message;

class MediaControllerHandler implements Handler.Callback {

    final MediaControllerView view;

    MediaControllerHandler(MediaControllerView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                view.hideControls();
                break;
            default:
                break;
        }
        return false;
    }

}
