package cn.braletor.terminalsdk.base.utils;

import android.util.Log;

/**
 * Stand-in for the licence provider SDK's log: debug lines go to logcat once openLog was called.
 */
public class Lg {
    private static boolean open = false;

    public static void openLog() {
        open = true;
    }

    public static void d(String tag, String msg) {
        if (open) {
            Log.d(tag, msg);
        }
    }
}
