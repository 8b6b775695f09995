package com.hpplay.sdk.sink.logwriter;

import com.hpplay.common2.logwriter.LogWriter;
import com.hpplay.sdk.sink.feature.ILogCallback;
import com.hpplay.sdk.sink.util.APIConstants;

/**
 * Hands each SDK log line to the app's ILogCallback (option 393225) and to the log file writer,
 * which keeps it only while writing is started.
 */
public class LogDispatcher {

    public void onCastLog(int priority, String msg) {
        // Read once into a local, so a callback cleared on another thread between the check and
        // the call is never used as null.
        ILogCallback callback = APIConstants.sLogCallback;
        if (callback != null) {
            callback.onCastLog(priority, msg);
        }
        // Always handed to the file writer, with or without an app callback.
        LogWriter.getInstance().writeLog(priority, msg);
    }
}
