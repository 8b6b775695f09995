/*
 * Wraps a MirrorPlayer for raw stream data: the constructor creates it and sets the OutParameters
 * as its data source, start prepares and starts it in one call, and stop stops it.
 */
package com.hpplay.sdk.sink.player;

import android.content.Context;

import com.hpplay.common2.utils.LeLog;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class RawDataPlayer {
    private static final String TAG = "RawDataPlayer";
    private MirrorPlayer mirrorPlayer;

    public RawDataPlayer(Context context, OutParameters outParameters) {
        mirrorPlayer = new MirrorPlayer(context, outParameters);
        // setDataSource failures are only logged, so construction still succeeds.
        try {
            mirrorPlayer.setDataSource(outParameters);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public void start() {
        LeLog.i(TAG, "start");
        mirrorPlayer.prepareAsync();
        mirrorPlayer.start();
    }

    public void stop() {
        LeLog.i(TAG, "stop");
        mirrorPlayer.stop();
    }

}
