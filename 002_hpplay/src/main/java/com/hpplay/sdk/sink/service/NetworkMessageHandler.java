/*
 * Handler callback that calls receiver.onReceive() for messages whose what is 100 and ignores all
 * others, returning true either way so the Handler does no further handling.
 */
package com.hpplay.sdk.sink.service;

import android.os.Handler;
import android.os.Message;

class NetworkMessageHandler implements Handler.Callback {
    final NetworkReceiver receiver;

    NetworkMessageHandler(NetworkReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 100:
                receiver.onReceive();
                break;
            default:
                break;
        }
        return true;
    }
}
