/*
 * Reports playback start, resume, pause and stop, with the current position, to the session's
 * cloud manager. Reports go only for casts that SinkUtils.isVideoUrlCasting accepts; other casts
 * are logged and skipped. One flag, set by reportPause and cleared by the other three reports,
 * lets reportStartOrResume choose between a resume and a start. The flag changes even when the
 * report itself is skipped.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;

public class ThirdPartyProcessor {
    private static final String TAG = "ThirdPartyProcessor";
    /**
     * True only between a pause report and the next start, resume or stop report; false on a new
     * instance.
     */
    private boolean mPaused;

    public ThirdPartyProcessor() {
    }

    /**
     * Example: after reportPause this sends onResume; after reportStop, or on a new instance, it
     * sends onStart.
     */
    public void reportStartOrResume(OutParameters outParameters, int currentPosition) {
        if (mPaused) {
            reportResume(outParameters, currentPosition);
        } else {
            reportStart(outParameters, currentPosition);
        }
    }

    public void reportStart(OutParameters outParameters, int currentPosition) {
        mPaused = false;
        SinkLog.i(TAG, "onStart mimeType:" + outParameters.mimeType);
        if (SinkUtils.isVideoUrlCasting(outParameters)) {
            // Each report passes the cast's urlID together with the given position.
            Session.getInstance().getCloudManager().onStart(outParameters.urlID, currentPosition);
        } else {
            SinkLog.i(TAG, "ThirdPartyProcessor onStart reject 3rd party report");
        }
    }

    public void reportResume(OutParameters outParameters, int currentPosition) {
        mPaused = false;
        SinkLog.i(TAG, "onResume mimeType:" + outParameters.mimeType);
        if (SinkUtils.isVideoUrlCasting(outParameters)) {
            Session.getInstance().getCloudManager().onResume(outParameters.urlID, currentPosition);
        } else {
            SinkLog.i(TAG, "ThirdPartyProcessor onResume reject 3rd party report");
        }
    }

    public void reportPause(OutParameters outParameters, int currentPosition) {
        // Set before the cast check, so a skipped pause still makes the next reportStartOrResume
        // send a resume.
        mPaused = true;
        SinkLog.i(TAG, "onPause mimeType:" + outParameters.mimeType);
        if (SinkUtils.isVideoUrlCasting(outParameters)) {
            Session.getInstance().getCloudManager().onPause(outParameters.urlID, currentPosition);
        } else {
            SinkLog.i(TAG, "ThirdPartyProcessor onPause reject 3rd party report");
        }
    }

    public void reportStop(OutParameters outParameters, int currentPosition) {
        // A stop clears the pause flag, so a later reportStartOrResume sends a start rather than a
        // resume.
        mPaused = false;
        SinkLog.i(TAG, "onStop mimeType:" + outParameters.mimeType);
        if (SinkUtils.isVideoUrlCasting(outParameters)) {
            Session.getInstance().getCloudManager().onStop(outParameters.urlID, currentPosition);
        } else {
            SinkLog.i(TAG, "ThirdPartyProcessor onStop reject 3rd party report");
        }
    }
}
