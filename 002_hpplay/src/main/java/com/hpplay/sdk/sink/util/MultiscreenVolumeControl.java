/*
 * Sends volume commands as broadcasts with the action android.multiscreen.volumecontrol, putting a
 * direction in the "directory" extra and an amount in "volume". Every send goes through
 * ComponentTrigger, so a failure is only logged. The static currentVolume and maxVolume hold the
 * last values given to updateVolume and stay -1 until it runs; no method in this class reads them.
 */
package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.content.Intent;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class MultiscreenVolumeControl {
    public static final String KEY_VOLUME = "volume";
    public static final String KEY_MAX_VOLUME = "maxVolume";
    public static final String KEY_DIRECTORY = "directory";
    public static int currentVolume = -1;
    public static int maxVolume = -1;
    private static final String TAG = "VolumeControlVendor";
    /**
     * Direction codes for the "directory" extra: 1 raises, 0 lowers and 2 sets an absolute level.
     * Raise and lower always send a step of 1.
     */
    private static final int DIRECTION_RAISE = 1;
    private static final int DIRECTION_LOWER = 0;
    private static final int DIRECTION_SET = 2;

    public MultiscreenVolumeControl() {
    }

    public static void raiseVolume(Context context) {
        SinkLog.i("VolumeControlVendor", "raiseVolume");
        Intent intent = new Intent("android.multiscreen.volumecontrol");
        intent.putExtra("directory", 1);
        intent.putExtra("volume", 1);
        ComponentTrigger.sendBroadcastSafely(context, intent);
    }

    public static void lowerVolume(Context context) {
        SinkLog.i("VolumeControlVendor", "lowerVolume");
        Intent intent = new Intent("android.multiscreen.volumecontrol");
        intent.putExtra("directory", 0);
        intent.putExtra("volume", 1);
        ComponentTrigger.sendBroadcastSafely(context, intent);
    }

    /**
     * The volume is forwarded as given, with no check against maxVolume.
     */
    public static void setVolume(Context context, int volume) {
        SinkLog.i("VolumeControlVendor", "setVolume volume:" + volume);
        Intent intent = new Intent("android.multiscreen.volumecontrol");
        intent.putExtra("directory", 2);
        intent.putExtra("volume", volume);
        ComponentTrigger.sendBroadcastSafely(context, intent);
    }

    // A volume of -1 asks the receiver to reply with its current state.
    public static void detectVolumeControl(Context context) {
        SinkLog.i("VolumeControlVendor", "detectVolumeControl");
        Intent intent = new Intent("android.multiscreen.volumecontrol");
        intent.putExtra("directory", 1);
        intent.putExtra("volume", -1);
        ComponentTrigger.sendBroadcastSafely(context, intent);
    }

    /**
     * Parameters come max first, then current. They shadow the static fields, which is why the
     * assignments are class-qualified.
     */
    public static void updateVolume(int maxVolume, int currentVolume) {
        SinkLog.i("VolumeControlVendor", "updateVolume max:" + maxVolume + " current:" + currentVolume);
        MultiscreenVolumeControl.currentVolume = currentVolume;
        MultiscreenVolumeControl.maxVolume = maxVolume;
    }
}
