/*
 * Polls for a local IP address once per second through the task manager's handler. When an address
 * is found, it stops the polling and starts the manager's task processing with triggerTask.
 */
package com.hpplay.sdk.sink.service;

import android.text.TextUtils;

import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class LocalIpWaitRunnable implements Runnable {
    final ServerTaskManager taskManager;

    LocalIpWaitRunnable(ServerTaskManager manager) {
        this.taskManager = manager;
    }

    @Override
    public void run() {
        String ip = DeviceUtil.getIPAddress(taskManager.context);
        if (!TextUtils.isEmpty(ip)) {
            SinkLog.i("ServerTaskManager", "get local ip success");
            // Removing any pending waitIpTask stops a queued retry from running again after the
            // tasks have been triggered.
            taskManager.handler.removeCallbacks(taskManager.waitIpTask);
            taskManager.triggerTask();
        } else {
            taskManager.handler.postDelayed(taskManager.waitIpTask, 1000);
        }
    }
}
