/*
 * Static logging facade used across this package. Its static initializer picks one SinkLogger,
 * DispatchSinkLogger when the LogDispatcher class loads and LeLogSinkLogger otherwise, and every
 * method then forwards to that choice. Upper-case method names map to the logger's plain methods
 * and lower-case ones to its Detail methods. Because the initializer completes before any method
 * runs, one logger's static block has already enabled LeLog traces.
 */
package com.hpplay.sdk.sink.upgrade.support;

import com.hpplay.common2.utils.LeLog;

public class SinkLog {
    private static SinkLogger mSinkLog = null;

    static {
        // The check comes first because DispatchSinkLogger creates a LogDispatcher in its field
        // initializer, so instantiating it needs that class.
        if (ApiSupport.findClassByName("com.hpplay.sdk.sink.logwriter.LogDispatcher")) {
            mSinkLog = new DispatchSinkLogger();
        } else {
            mSinkLog = new LeLogSinkLogger();
        }
    }

    public static void V(String tag, String msg) {
        // Bypasses the selected logger and calls LeLog.V directly, so nothing is dispatched.
        // DispatchSinkLogger's matching method does not dispatch either.
        LeLog.V(tag, msg);
    }


    public static void v(String tag, String msg) {
        mSinkLog.logVerbose(tag, msg);
    }


    public static void V(String tag, String msg, Throwable tr) {
        mSinkLog.logTrace(tag, msg, tr);
    }


    public static void v(String tag, String msg, Throwable tr) {
        mSinkLog.logVerbose(tag, msg, tr);
    }


    public static void D(String tag, String msg) {
        mSinkLog.logDebug(tag, msg);
    }


    public static void d(String tag, String msg) {
        mSinkLog.logDebugDetail(tag, msg);
    }


    public static void D(String tag, String msg, Throwable tr) {
        mSinkLog.logDebug(tag, msg, tr);
    }


    public static void d(String tag, String msg, Throwable tr) {
        mSinkLog.logDebugDetail(tag, msg, tr);
    }


    public static void I(String tag, String msg) {
        mSinkLog.logInfo(tag, msg);
    }


    public static void i(String tag, String msg) {
        mSinkLog.logInfoDetail(tag, msg);
    }


    public static void I(String tag, String msg, Throwable tr) {
        mSinkLog.logInfo(tag, msg, tr);
    }


    public static void i(String tag, String msg, Throwable tr) {
        mSinkLog.logInfoDetail(tag, msg, tr);
    }


    public static void W(String tag, String msg) {
        mSinkLog.logWarn(tag, msg);
    }


    public static void w(String tag, String msg) {
        mSinkLog.logWarnDetail(tag, msg);
    }


    public static void W(String tag, String msg, Throwable tr) {
        mSinkLog.logWarn(tag, msg, tr);
    }


    public static void w(String tag, String msg, Throwable tr) {
        mSinkLog.logWarnDetail(tag, msg, tr);
    }


    /**
     * W and w with only a throwable map to logTrace and logVerbose, which both implementations log
     * at warning level.
     */
    public static void W(String tag, Throwable tr) {
        mSinkLog.logTrace(tag, tr);
    }


    public static void w(String tag, Throwable tr) {
        mSinkLog.logVerbose(tag, tr);
    }


    public static void E(String tag, String msg) {
        mSinkLog.logError(tag, msg);
    }


    public static void e(String tag, String msg) {
        mSinkLog.logErrorDetail(tag, msg);
    }


    public static void E(String tag, String msg, Throwable tr) {
        mSinkLog.logError(tag, msg, tr);
    }


    public static void e(String tag, String msg, Throwable tr) {
        mSinkLog.logErrorDetail(tag, msg, tr);
    }

}
