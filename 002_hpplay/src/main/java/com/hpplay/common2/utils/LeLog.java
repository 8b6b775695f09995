/*
 * Every level method picks an android.util.Log priority and calls print, so the upper- and
 * lower-case variants of one level behave the same. The trace flag is static, so enabling it
 * affects every caller in the process, and nothing in this class clears it.
 */
package com.hpplay.common2.utils;

import android.util.Log;

/**
 * android.util.Log facade shared by the common and SDK code. Each call returns the line it wrote,
 * so a dispatcher can forward the same text. Upper-case names are the SDK's own entries,
 * lower-case the detail entries; verbose lines are written only after enableAllTrace().
 */
public class LeLog {
    private static boolean sAllTrace = false;

    /**
     * A one-way switch; no method here turns verbose output off again.
     */
    public static void enableAllTrace() {
        sAllTrace = true;
    }

    public static String V(String tag, String msg) {
        return print(Log.VERBOSE, tag, msg, null);
    }

    public static String v(String tag, String msg) {
        return print(Log.VERBOSE, tag, msg, null);
    }

    public static String V(String tag, String msg, Throwable tr) {
        return print(Log.VERBOSE, tag, msg, tr);
    }

    public static String v(String tag, String msg, Throwable tr) {
        return print(Log.VERBOSE, tag, msg, tr);
    }

    public static String D(String tag, String msg) {
        return print(Log.DEBUG, tag, msg, null);
    }

    public static String d(String tag, String msg) {
        return print(Log.DEBUG, tag, msg, null);
    }

    public static String D(String tag, String msg, Throwable tr) {
        return print(Log.DEBUG, tag, msg, tr);
    }

    public static String d(String tag, String msg, Throwable tr) {
        return print(Log.DEBUG, tag, msg, tr);
    }

    public static String I(String tag, String msg) {
        return print(Log.INFO, tag, msg, null);
    }

    public static String i(String tag, String msg) {
        return print(Log.INFO, tag, msg, null);
    }

    public static String I(String tag, String msg, Throwable tr) {
        return print(Log.INFO, tag, msg, tr);
    }

    public static String i(String tag, String msg, Throwable tr) {
        return print(Log.INFO, tag, msg, tr);
    }

    public static String W(String tag, String msg) {
        return print(Log.WARN, tag, msg, null);
    }

    public static String w(String tag, String msg) {
        return print(Log.WARN, tag, msg, null);
    }

    public static String W(String tag, String msg, Throwable tr) {
        return print(Log.WARN, tag, msg, tr);
    }

    public static String w(String tag, String msg, Throwable tr) {
        return print(Log.WARN, tag, msg, tr);
    }

    /**
     * Logs only the throwable's stack trace, with no message line before it.
     */
    public static String W(String tag, Throwable tr) {
        return print(Log.WARN, tag, null, tr);
    }

    public static String w(String tag, Throwable tr) {
        return print(Log.WARN, tag, null, tr);
    }

    public static String E(String tag, String msg) {
        return print(Log.ERROR, tag, msg, null);
    }

    public static String e(String tag, String msg) {
        return print(Log.ERROR, tag, msg, null);
    }

    public static String E(String tag, String msg, Throwable tr) {
        return print(Log.ERROR, tag, msg, tr);
    }

    public static String e(String tag, String msg, Throwable tr) {
        return print(Log.ERROR, tag, msg, tr);
    }

    private static String print(int priority, String tag, String msg, Throwable tr) {
        // With no message and no throwable the body is empty. A throwable alone gives its stack
        // trace; both give the message, a newline, then the trace.
        String body = msg == null ? "" : msg;
        if (tr != null) {
            body = (msg == null ? "" : msg + '\n') + Log.getStackTraceString(tr);
        }
        // Log priorities rise from VERBOSE, so DEBUG through ERROR always print and VERBOSE prints
        // only once the flag is set.
        if (priority > Log.VERBOSE || sAllTrace) {
            Log.println(priority, tag, body);
        }
        // The line is built and returned even when nothing was printed; for example d("Net", "up")
        // returns "Net: up".
        return tag + ": " + body;
    }
}
