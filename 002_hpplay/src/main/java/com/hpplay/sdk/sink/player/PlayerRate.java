/*
 * Static helpers that read and change the system player's speed, logging failures instead of
 * throwing them.
 */
package com.hpplay.sdk.sink.player;

import android.media.MediaPlayer;
import android.os.Build;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Playback speed of the system MediaPlayer, through PlaybackParams (API 23 and up).
 */
public class PlayerRate {
    private static final String TAG = "PlayerRate";

    /**
     * setRate and getRate call PlaybackParams methods, which exist only from API 23, and they do
     * not check the level themselves.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static void setRate(MediaPlayer player, float rate) {
        try {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(rate));
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public static float getRate(MediaPlayer player) {
        try {
            return player.getPlaybackParams().getSpeed();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            // A failed read returns 0.0f rather than the normal speed of 1.0f.
            return 0.0f;
        }
    }
}
