/*
 * Moves the music stream's volume up, down or to a set step, and reads its current and maximum
 * step. Each call goes one of two ways, chosen by a static flag shared by every instance. When the
 * flag is set, the call goes to MultiscreenVolumeControl and its static fields. Otherwise it goes
 * to the AudioManager fetched in the constructor.
 */
package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.media.AudioManager;

import com.hpplay.sdk.sink.feature.IVolumeCallback;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * The TV's music volume, through AudioManager, or through the vendor broadcasts of
 * MultiscreenVolumeControl once the vendor has answered (enableHisenseMode).
 */
public class VolumeControl {
    private static final String TAG = "VolumeControl";
    /**
     * Static, so enabling it switches every instance at once; nothing here clears it again.
     */
    private static boolean sHisenseMode = false;
    public IVolumeCallback volumeCallback;
    private Context context;
    private AudioManager audioManager;

    public VolumeControl(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static void enableHisenseMode() {
        sHisenseMode = true;
    }

    public void raiseVolume() {
        SinkLog.i(TAG, "raiseVolume");
        if (sHisenseMode) {
            MultiscreenVolumeControl.raiseVolume(context);
        } else if (audioManager != null) {
            // FLAG_SHOW_UI asks the system to show its volume panel for the change.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
    }

    public void lowerVolume() {
        SinkLog.i(TAG, "lowerVolume");
        if (sHisenseMode) {
            MultiscreenVolumeControl.lowerVolume(context);
        } else if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Same as raiseVolume, as volumeDown is to lowerVolume.
     */
    public void volumeUp() {
        raiseVolume();
    }

    public void volumeDown() {
        lowerVolume();
    }

    /**
     * volume is in the stream's own steps, 0 to getMaxVolume().
     */
    public void setVolume(int volume) {
        SinkLog.i(TAG, "setVolume " + volume);
        if (sHisenseMode) {
            MultiscreenVolumeControl.setVolume(context, volume);
        } else if (audioManager != null) {
            // Clamps into 0..max: with a maximum of 15, a request of 20 becomes 15 and -3 becomes
            // 0. The other branch passes the value on unclamped.
            int target = Math.max(0, Math.min(volume, getMaxVolume()));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, target, AudioManager.FLAG_SHOW_UI);
        }
    }

    public int getCurrentVolume() {
        if (sHisenseMode) {
            return MultiscreenVolumeControl.currentVolume;
        }
        // -1 means no AudioManager was available.
        return audioManager == null ? -1 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        if (sHisenseMode) {
            return MultiscreenVolumeControl.maxVolume;
        }
        return audioManager == null ? -1 : audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
