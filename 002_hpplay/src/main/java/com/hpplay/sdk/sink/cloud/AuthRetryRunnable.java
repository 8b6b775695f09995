/*
 * Runs one authentication retry through the session's AuthSDK. It then reposts itself on
 * AuthRetryTask's handler with the next delay until the interval list is used up.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class AuthRetryRunnable implements Runnable {
    final AuthRetryTask task;

    AuthRetryRunnable(AuthRetryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SinkLog.i("AuthTask", "mTaskRunnable run");
        Session session = Session.getInstance();
        if (session != null) {
            session.getAuthSdk().startAuth();
        }
        // With four intervals, the runnable reposts itself after 30, 60 and 90 minutes and stops
        // after its fourth run, leaving retryIndex at 4.
        task.retryIndex++;
        if (task.retryIndex < task.retryIntervals.length) {
            task.handler.postDelayed(this, task.retryIntervals[task.retryIndex]);
        } else {
            SinkLog.i("AuthTask", "mTaskRunnable complete");
        }
    }
}
