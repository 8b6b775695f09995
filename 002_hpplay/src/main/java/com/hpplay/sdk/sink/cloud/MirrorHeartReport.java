/*
 * Drives the mirror heartbeat. start resets the state and, if the session switch enables
 * heartbeats, schedules HeartbeatRunnable, which reads these package-private fields on each tick.
 * addLagTime raises the lag count that each tick reports, and stop cancels the pending tick.
 */
package com.hpplay.sdk.sink.cloud;

import android.os.Handler;

import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BandwidthMonitor;

/**
 * 投镜像心跳监控上报
 */
public class MirrorHeartReport {
    String tag = "MirrorHeart";
    /**
     * A running total since the last start. It is reset only in start, so each heartbeat reports
     * every lag so far.
     */
    int lagCount = 0;
    OutParameters outParameters;
    long heartIntervalMs = 60 * 1000;
    Handler handler = new Handler();
    BandwidthMonitor dataSource;
    private Runnable timeRunnable = new HeartbeatRunnable(this);

    public void start(OutParameters params, BandwidthMonitor source) {
        // Calling stop first means a repeated start never leaves two tick chains posted.
        stop();
        dataSource = source;
        outParameters = params;
        lagCount = 0;
        Session session = Session.getInstance();
        if (session.getSwitch().isMirrorHeartEnable()) {
            SinkLog.i(tag, "startReport");
            int heartInterval = session.getSwitch().getMirrorHeartInterval();
            if (heartInterval > 0) {
                // Converts seconds to milliseconds with a 10-second floor: 5 gives 10000 and 30
                // gives 30000.
                heartIntervalMs = Math.max(10 * 1000, heartInterval * 1000);
                handler.postDelayed(timeRunnable, heartIntervalMs);
            } else {
                SinkLog.w(tag, "startReport heartInterval invalid");
            }
        }
    }

    public void stop() {
        handler.removeCallbacks(timeRunnable);
    }

    public void addLagTime() {
        SinkLog.i(tag, "addLagTime");
        lagCount++;
    }
}
