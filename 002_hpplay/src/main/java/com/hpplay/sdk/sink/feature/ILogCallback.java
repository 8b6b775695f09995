package com.hpplay.sdk.sink.feature;

/**
 * Receives the SDK's log lines, priority as in android.util.Log.
 */
public interface ILogCallback {

    /**
     * priority takes android.util.Log's levels, VERBOSE to ASSERT.
     */
    void onCastLog(int priority, String log);
}
