/*
 * Handler callback for MusicPlayController: what 1 destroys the whole UISession singleton and
 * returns true to mark the message handled; any other code returns false so the Handler handles
 * it.
 */
package com.hpplay.sdk.sink.business.controller;

import android.os.Handler;
import android.os.Message;

import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class MusicMessageCallback implements Handler.Callback {
    final MusicPlayController controller;

    MusicMessageCallback(MusicPlayController controller) {
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                SinkLog.i("MusicPlayController", "delay finish music ui");
                UISession.getInstance().destroy();
                return true;
            }
        }
        return false;
    }
}
