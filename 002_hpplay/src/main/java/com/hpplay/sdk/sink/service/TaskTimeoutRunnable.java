/*
 * Runs when a ServerTaskManager task exceeds its time limit. It cancels the timeout check, clears
 * the executing flag and triggers task processing again.
 */
package com.hpplay.sdk.sink.service;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class TaskTimeoutRunnable implements Runnable {
    final ServerTaskManager taskManager;

    TaskTimeoutRunnable(ServerTaskManager manager) {
        this.taskManager = manager;
    }

    @Override
    public void run() {
        SinkLog.i("ServerTaskManager", "task run out of time");
        taskManager.cancelTimeOutCheck();
        taskManager.executing = false;
        taskManager.triggerTask();
    }
}
