package com.hpplay.sdk.sink.util;

/**
 * Runs every second on the monitor's handler and reschedules itself, so it keeps sampling until
 * removed from that handler.
 */
class SamplingTask implements Runnable {
    final BandwidthMonitor monitor;

    SamplingTask(BandwidthMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        long byteRate = monitor.getBytesSinceLast();
        // Keeps the highest rate seen in averageSpeed.
        if (byteRate > monitor.averageSpeed) {
            monitor.averageSpeed = byteRate;
        }

        // A negative maxSpeed means no sample yet; after that it keeps the lowest rate seen.
        if (monitor.maxSpeed < 0L) {
            monitor.maxSpeed = byteRate;
        } else if (byteRate < monitor.maxSpeed) {
            monitor.maxSpeed = byteRate;
        }

        // Sample again in one second.
        monitor.handler.postDelayed(this, 1000L);
    }
}
