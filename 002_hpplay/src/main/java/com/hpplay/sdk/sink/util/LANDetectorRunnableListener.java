/*
 * Completion callback for the LAN detection task. On any result other than 2, it records the
 * finish in Preference, clears the detector's detectTask and schedules the next run after
 * checkIntervalMs. A result of 2 only logs, so nothing further is scheduled from here.
 */
package com.hpplay.sdk.sink.util;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.common2.asyncmanager.AsyncRunnableListener;
import com.hpplay.sdk.sink.store.Preference;

/**
 * 局域网探测
 */
class LANDetectorRunnableListener implements AsyncRunnableListener {

    final LANDetector detector;

    LANDetectorRunnableListener(LANDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onRunResult(int result) {
        // 2: task cancelled
        if (result == 2) {
            SinkLog.i("LANDetector", "runnableListener cancel");
        } else {
            SinkLog.i("LANDetector", "runnableListener");
            Preference.getInstance().onLanDetectFinished();
            detector.detectTask = null;
            detector.scheduleDetect(detector.checkIntervalMs);
        }
    }
}
