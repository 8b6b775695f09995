/*
 * Handler callback that answers every message, whatever its contents, by calling
 * LANDetector.startTask, and reports it as handled.
 */
package com.hpplay.sdk.sink.util;

import android.os.Handler;
import android.os.Message;

class LANDetectorHandler implements Handler.Callback {

    final LANDetector detector;

    LANDetectorHandler(LANDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean handleMessage(Message msg) {
        detector.startTask();
        return true;
    }
}
