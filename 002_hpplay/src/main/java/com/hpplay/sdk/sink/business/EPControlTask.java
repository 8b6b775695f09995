/*
 * Keeps one player timeout pending at a time, tied to a key. scheduleTask posts message 1 carrying
 * the key after the configured number of seconds; completeTask or cancelTask with the same key
 * removes it before it fires. If neither does, EPControlCallback stops that key through the
 * bridge.
 */
package com.hpplay.sdk.sink.business;

import android.os.Handler;
import android.text.TextUtils;

import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class EPControlTask {
    private static final String TAG = "EPControl";

    private Session session = Session.getInstance();
    /**
     * Read once when the task is built; the callback checks it and its bridge for null before use.
     */
    BridgeContext protocol = session.protocolParams;
    private final int type = 1;
    private String taskKey;
    private Handler handler;

    public EPControlTask() {
        // The Handler binds to the Looper of the constructing thread, so the timeout fires on that
        // thread; a thread with no Looper cannot build the task.
        handler = new Handler(new EPControlCallback(this));
    }

    public void scheduleTask(String useKey) {
        // Any earlier timeout is removed first, even when the switch is off and nothing new is
        // posted.
        cancelPending();
        if (!session.getSwitch().isPlayerTimeOutEnable()) {
            SinkLog.w(TAG, "trig tip ignore");
            return;
        }
        int seconds = session.getSwitch().getPlayerTimeOut();
        SinkLog.i(TAG, "trig tip:" + seconds);
        // A setting of 0 or less falls back to 10 seconds, which is a 10000 ms delay.
        if (seconds <= 0) {
            SinkLog.i(TAG, "trig invalid time, use default value");
            seconds = 10;
        }
        // completeTask and cancelTask compare against this key and leave the timeout in place on a
        // mismatch; TextUtils.equals lets null match null.
        taskKey = useKey;
        handler.sendMessageDelayed(handler.obtainMessage(type, useKey), seconds * 1000);
    }

    public void cancelPending() {
        if (handler != null && handler.hasMessages(type)) {
            SinkLog.i(TAG, "cancelPreTask");
            handler.removeMessages(type);
        }
    }

    /**
     * Has the same effect as cancelTask; the two differ only in their log lines.
     */
    public void completeTask(String useKey) {
        if (handler == null) {
            SinkLog.w(TAG, "completeTask ignore");
            return;
        }
        if (!TextUtils.equals(taskKey, useKey)) {
            SinkLog.w(TAG, "completeTask ignore, unEqual key:" + useKey + "/" + taskKey);
            return;
        }
        SinkLog.i(TAG, "completeTask");
        handler.removeMessages(type);
    }

    public void cancelTask(String useKey) {
        if (handler == null) {
            SinkLog.w(TAG, "cancelTask ignore");
            return;
        }
        if (!TextUtils.equals(taskKey, useKey)) {
            SinkLog.w(TAG, "cancelTask ignore, unEqual key:" + useKey + "/" + taskKey);
            return;
        }
        SinkLog.i(TAG, "cancelTask");
        handler.removeMessages(type);
    }

    public void release() {
        SinkLog.i(TAG, "release");
        if (handler != null) {
            handler.removeMessages(type);
        }
    }
}
