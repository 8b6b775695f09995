/*
 * Each method only forwards to Logger, so levels and the handling of null messages are Logger's;
 * verbose logs at the verbose level through Logger.f.
 */
package com.hpplay.happyplay.app.util;

/**
 * The same log as Logger under the names part of the app calls.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger.i(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Logger.f(tag, msg);
    }

    /**
     * Logger.e with only a throwable writes an empty message, so the stack trace alone is logged;
     * logException does the same.
     */
    public static void error(String tag, Throwable tr) {
        Logger.e(tag, tr);
    }

    public static void warn(String tag, String msg) {
        Logger.w(tag, msg);
    }

    public static void warn(String tag, Throwable tr) {
        Logger.w(tag, tr);
    }

    public static void logException(String tag, Throwable tr) {
        Logger.e(tag, tr);
    }

    /**
     * The message and the throwable go into one error-level entry.
     */
    public static void severe(String tag, String msg, Throwable tr) {
        Logger.e(tag, msg, tr);
    }
}
