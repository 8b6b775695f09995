/*
 * Periodic mirror heartbeat. Each run sends the monitor's current, average and maximum speed, plus
 * the lag count, through SinkDataReport. It then reposts itself after heartIntervalMs, so it
 * repeats until MirrorHeartReport.stop removes it.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class HeartbeatRunnable implements Runnable {
    final MirrorHeartReport heartReport;

    HeartbeatRunnable(MirrorHeartReport heartReport) {
        this.heartReport = heartReport;
    }

    @Override
    public void run() {
        SinkLog.i(heartReport.tag, "timeRunnable");
        SinkDataReport.getInstance().onMirrorAlive(heartReport.outParameters, heartReport.dataSource.getCurrentSpeed(),
                heartReport.dataSource.getAverageSpeed(), heartReport.dataSource.getMaxSpeed(), heartReport.lagCount);
        heartReport.handler.postDelayed(this, heartReport.heartIntervalMs);
    }
}
