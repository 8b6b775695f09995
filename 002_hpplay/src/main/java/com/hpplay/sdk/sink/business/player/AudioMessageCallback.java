/*
 * Handler callback for the audio wrapper. Message 1 carries a key in obj, and UISession destroys
 * the entry with that key. Other messages are ignored.
 */
package com.hpplay.sdk.sink.business.player;

import android.os.Handler;
import android.os.Message;

import com.hpplay.sdk.sink.business.UISession;

class AudioMessageCallback implements Handler.Callback {

    final AudioPlayerWrapper wrapper;

    AudioMessageCallback(AudioPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // obj must be non-null, since toString() is called on it directly.
                UISession.getInstance().destroyWithKey(message.obj.toString());
                break;

            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

}
