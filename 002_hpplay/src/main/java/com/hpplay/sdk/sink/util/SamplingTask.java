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
        // Running mean of all samples so far.
        monitor.averageSpeed = (monitor.averageSpeed * monitor.sampleCount + byteRate) / (monitor.sampleCount + 1);
        monitor.sampleCount++;

        // A negative maxSpeed means no sample yet; after that it keeps the highest rate seen.
        if (byteRate > monitor.maxSpeed) {
            monitor.maxSpeed = byteRate;
        }

        // Sample again in one second.
        monitor.handler.postDelayed(this, 1000L);
    }
}
