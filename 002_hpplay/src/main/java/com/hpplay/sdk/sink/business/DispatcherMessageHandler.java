/*
 * Handler callback that passes each message to Dispatcher.processMessage and returns false, so the
 * Handler's own handleMessage still runs afterwards.
 */
package com.hpplay.sdk.sink.business;

import android.os.Handler;
import android.os.Message;

/**
 * 将消息转交给Dispatcher处理
 */
class DispatcherMessageHandler implements Handler.Callback {
    final Dispatcher dispatcher;

    DispatcherMessageHandler(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean handleMessage(Message msg) {
        dispatcher.processMessage(msg);
        return false;
    }
}
