package com.hpplay.sdk.sink.util;

import com.hpplay.sdk.sink.bean.TimeOutCheckBean;

/**
 * A ConfigManager timer task, bound to the task it times.
 */
abstract class TimeOutCheckTask implements Runnable {
    /**
     * Each timer instance is bound to one task's bean.
     */
    TimeOutCheckBean outCheckBean;
}
