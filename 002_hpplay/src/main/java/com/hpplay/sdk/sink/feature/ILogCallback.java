package com.hpplay.sdk.sink.feature;

/**
 * Receives each SDK log line with its android.util.Log priority.
 */
public interface ILogCallback {

    void onCastLog(int priority, String msg);
}
