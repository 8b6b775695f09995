package com.hpplay.happyplay.app.util;

import android.util.Log;

/**
 * The app's log facade over android.util.Log, tag first. The long names are the short ones under
 * another name: debug = d, info = i, error = e, warn = w.
 */
public class Logger {

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" rather than passing null on.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    /**
     * log is info level, not debug.
     */
    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    /**
     * Verbose lines for tracing the fragments' lifecycle.
     */
    public static void f(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable tr) {
        // The message is empty; the stack trace carries the detail.
        Log.e(tag, "", tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, Throwable tr) {
        e(tag, tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, Throwable tr) {
        // This Log.w overload takes no message, so only the throwable is logged.
        Log.w(tag, tr);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void warn(String tag, Throwable tr) {
        w(tag, tr);
    }

    public static void logException(String tag, Throwable tr) {
        // Same output as error(tag, tr).
        e(tag, tr);
    }
}
