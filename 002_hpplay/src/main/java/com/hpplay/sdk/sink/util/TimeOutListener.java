package com.hpplay.sdk.sink.util;

/**
 * Told how a ConfigManager task ended: 1 complete, 2 cancel, 3 timeout.
 */
public interface TimeOutListener {

    /**
     * id names the task; result is 1, 2 or 3 as listed above.
     */
    void onTimeOut(String id, int result);
}
