/*
 * Runs the client's queued messages. For what 1 it looks the listener up again, so a listener
 * removed after forwarding is skipped. For what 2 it disconnects before reporting the connect
 * failure.
 */
package com.hpplay.sdk.sink.im;

import android.os.Handler;
import android.os.Message;

class MessageHandler implements Handler.Callback {
    final ConnectionManager client;

    MessageHandler(ConnectionManager client) {
        this.client = client;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ImMessage obj = (ImMessage) msg.obj;
                ImMessageListener listener = client.listenerMap.get(obj.opt);
                if (listener != null) {
                    listener.onMsg(obj.opt, obj.msg);
                }
                break;

            case 2:
                client.disconnect();
                if (client.connectCallback != null) {
                    client.connectCallback.onConnectFailed();
                }
                break;
        }
        // False lets the Handler's own handleMessage run as well.
        return false;
    }
}
