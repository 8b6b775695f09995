/*
 * Schedules a bounded series of authentication retries on a Handler, stepping through fixed
 * delays. AuthRetryRunnable advances retryIndex and reposts on the handler that this class creates
 * and clears.
 */
package com.hpplay.sdk.sink.cloud;

import android.os.Handler;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class AuthRetryTask {
    private final String tag = "AuthTask";
    /**
     * Delays are in milliseconds and used in order, so the runs fall at 10, 40, 100 and 190
     * minutes after start().
     */
    int[] retryIntervals = new int[]{10 * 60 * 1000,// 10分钟后
            30 * 60 * 1000,//30分钟后
            60 * 60 * 1000,// 1小时后
            90 * 60 * 1000
    };
    int retryIndex = 0;
    Handler handler = null;
    private Runnable retryRunnable = new AuthRetryRunnable(this);

    public AuthRetryTask() {
    }

    public void start() {
        // After the series finishes, handler stays set and retryIndex equals the array length.
        // start() then does nothing until release() resets the index.
        if (isWorking()) {
            SinkLog.i(tag, "startTask is working,do nothing here");
            return;
        }
        if (retryIndex >= retryIntervals.length) {
            SinkLog.i(tag, "startTask should finish,do nothing here");
            return;
        }
        SinkLog.i(tag, "startTask");
        release();
        // The no-argument Handler binds to the calling thread's Looper, so start() must be called
        // on a thread that has one.
        handler = new Handler();
        handler.postDelayed(retryRunnable, retryIntervals[retryIndex]);
    }

    private boolean isWorking() {
        return handler != null && retryIndex < retryIntervals.length;
    }

    public void release() {
        if (handler != null) {
            SinkLog.i(tag, "release");
            retryIndex = 0;
            handler.removeCallbacks(retryRunnable);
            handler = null;
        }
    }
}
