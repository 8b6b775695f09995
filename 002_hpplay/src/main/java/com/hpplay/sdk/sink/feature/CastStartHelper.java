/*
 * A lazily created singleton whose onCastStart runs as a cast begins. When FeatureUtil reports the
 * matching device, it sends three broadcasts through ComponentTrigger so a running screensaver is
 * dismissed and the screen shows the cast; on any other device it does nothing.
 */
package com.hpplay.sdk.sink.feature;

import android.content.Context;
import android.content.Intent;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.ComponentTrigger;
import com.hpplay.sdk.sink.util.SinkConstants;

/**
 * Work done as each cast starts: on Hisense TVs the screensaver is dismissed so the cast shows.
 */
public class CastStartHelper {
    private static final String TAG = "CastStartHelper";
    private static CastStartHelper sInstance;

    /**
     * Synchronized so that two threads making the first call at once cannot each create an
     * instance.
     */
    public synchronized static CastStartHelper getInstance() {
        if (sInstance == null) {
            sInstance = new CastStartHelper();
        }
        return sInstance;
    }

    public void onCastStart(Context context) {
        if (FeatureUtil.isHisenseDevice()) {
            SinkLog.i(TAG, "onCastStart cancel screensaver");
            // All three broadcasts are sent each time, one after another, with no check that any
            // receiver exists.
            ComponentTrigger.sendBroadcastSafely(context, new Intent(SinkConstants.SCREENSAVER_CANCEL_ACTION));
            ComponentTrigger.sendBroadcastSafely(context, new Intent(SinkConstants.SCREENSAVER_CANCEL_ALT_ACTION));
            ComponentTrigger.sendBroadcastSafely(context, new Intent(SinkConstants.SCREENSAVER_INPUT_ACTION));
        }
    }
}
