/*
 * Runnable whose run method calls LANDetector.detectDevices on whatever thread executes it.
 */
package com.hpplay.sdk.sink.util;

class LANDetectorRunnable implements Runnable {
    final LANDetector detector;


    LANDetectorRunnable(LANDetector detector) {
        this.detector = detector;
    }

    @Override

    public void run() {
        detector.detectDevices();
    }
}
