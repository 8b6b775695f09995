package com.hpplay.sdk.sink.util;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

/**
 * Samples the bytes this app receives once a second while started. Speeds are bytes per second.
 */
public class BandwidthMonitor {
    Handler handler = new Handler(Looper.getMainLooper());
    long averageSpeed = 0;
    /**
     * -1 means no sample has been taken yet; getMaxSpeed reports 0 then.
     */
    long maxSpeed = -1;
    long sampleCount = 0;
    private long currentSpeed = 0;
    private long lastBytes = -1;
    private Runnable samplingTask = new SamplingTask(this);

    public void start() {
        // removeCallbacks first, so a repeated start never leaves two sampling callbacks queued.
        stop();
        // Baseline, so the first sample only counts bytes received after start.
        lastBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        handler.postDelayed(samplingTask, 1000L);
    }

    public void stop() {
        handler.removeCallbacks(samplingTask);
    }

    /**
     * Bytes received since the previous call; 0 when the platform does not count them.
     */
    long getBytesSinceLast() {
        long bytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        // TrafficStats returns a negative value when it does not count. Either side negative gives
        // 0. For example, 5000 then 8000 gives 3000.
        long delta = (bytes < 0 || lastBytes < 0) ? 0 : bytes - lastBytes;
        lastBytes = bytes;
        currentSpeed = Math.max(0, delta);
        return currentSpeed;
    }

    public long getCurrentSpeed() {
        return currentSpeed;
    }

    public long getAverageSpeed() {
        return averageSpeed;
    }

    public long getMaxSpeed() {
        return Math.max(0, maxSpeed);
    }
}
