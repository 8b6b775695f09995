/*
 * Runs the timeout that EPControlTask schedules: when message 1 arrives carrying a key, it asks
 * the task's bridge to stop that key. It skips a null message object and a missing protocol or
 * bridge. Returning false lets the Handler also run its own handleMessage.
 */
package com.hpplay.sdk.sink.business;

import android.os.Handler;
import android.os.Message;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class EPControlCallback implements Handler.Callback {
    final EPControlTask control;

    EPControlCallback(EPControlTask epControlTask) {
        control = epControlTask;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (msg.obj == null) {
                    SinkLog.w("EPControl", "handleMessage invalid msg obj");
                } else {
                    SinkLog.i("EPControl", "handleMessage here");
                    // The object is the key string that scheduleTask attached to the message.
                    String serialKey = msg.obj.toString();
                    if (control.protocol != null && control.protocol.bridge != null) {
                        control.protocol.bridge.stop(serialKey, true);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}
