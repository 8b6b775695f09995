package com.hpplay.sdk.sink.feature;

import android.content.Context;

import com.hpplay.sdk.sink.protocol.OutParameters;

/**
 * Short video looping under cast control.
 */
public class FeatureControl {

    /**
     * limitSeconds is the cast control's loop limit: a video shorter than it loops; 0 turns
     * looping off.
     */
    public boolean shouldLoop(Context context, int position, OutParameters out, int duration, int limitSeconds) {
        // Duration is in ms, e.g. limit 15 gives 15000, so a 12000 ms video loops. A duration of 0
        // or a negative one never loops.
        return limitSeconds > 0 && duration > 0 && duration < limitSeconds * 1000;
    }
}
