/*
 * Implements the logging contract by calling LeLog directly and discarding the strings LeLog
 * returns. SinkLog picks this class when the LogDispatcher class cannot be loaded. Each logX
 * method calls LeLog's upper-case variant and each logXDetail the lower-case one, with logTrace
 * and logVerbose mapping to V and v.
 */
package com.hpplay.sdk.sink.upgrade.support;

import com.hpplay.common2.utils.LeLog;

public class LeLogSinkLogger implements SinkLogger {

    static {
        // Runs once at class load, so the first use of SinkLog enables all LeLog trace levels even
        // when there is no dispatcher.
        LeLog.enableAllTrace();
    }

    @Override
    public void logTrace(String tag, String msg) {
        LeLog.V(tag, msg);
    }

    @Override
    public void logVerbose(String tag, String msg) {
        LeLog.v(tag, msg);
    }

    @Override
    public void logTrace(String tag, String msg, Throwable tr) {
        LeLog.V(tag, msg, tr);
    }

    @Override
    public void logVerbose(String tag, String msg, Throwable tr) {
        LeLog.v(tag, msg, tr);
    }

    @Override
    public void logDebug(String tag, String msg) {
        LeLog.D(tag, msg);
    }

    @Override
    public void logDebugDetail(String tag, String msg) {
        LeLog.d(tag, msg);
    }

    @Override
    public void logDebug(String tag, String msg, Throwable tr) {
        LeLog.D(tag, msg, tr);
    }

    @Override
    public void logDebugDetail(String tag, String msg, Throwable tr) {
        LeLog.d(tag, msg, tr);
    }

    @Override
    public void logInfo(String tag, String msg) {
        LeLog.I(tag, msg);
    }

    @Override
    public void logInfoDetail(String tag, String msg) {
        LeLog.i(tag, msg);
    }

    @Override
    public void logInfo(String tag, String msg, Throwable tr) {
        LeLog.I(tag, msg, tr);
    }

    @Override
    public void logInfoDetail(String tag, String msg, Throwable tr) {
        LeLog.i(tag, msg, tr);
    }

    @Override
    public void logWarn(String tag, String msg) {
        LeLog.W(tag, msg);
    }

    @Override
    public void logWarnDetail(String tag, String msg) {
        LeLog.w(tag, msg);
    }

    @Override
    public void logWarn(String tag, String msg, Throwable tr) {
        LeLog.W(tag, msg, tr);
    }

    @Override
    public void logWarnDetail(String tag, String msg, Throwable tr) {
        LeLog.w(tag, msg, tr);
    }

    /**
     * Both throwable-only overloads log through LeLog's warning methods, W and w, rather than its
     * trace or verbose ones.
     */
    @Override
    public void logTrace(String tag, Throwable tr) {
        LeLog.W(tag, tr);
    }

    @Override
    public void logVerbose(String tag, Throwable tr) {
        LeLog.w(tag, tr);
    }

    /**
     * Error methods follow the same split: logError uses E and logErrorDetail uses e.
     */
    @Override
    public void logError(String tag, String msg) {
        LeLog.E(tag, msg);
    }

    @Override
    public void logErrorDetail(String tag, String msg) {
        LeLog.e(tag, msg);
    }

    @Override
    public void logError(String tag, String msg, Throwable tr) {
        LeLog.E(tag, msg, tr);
    }

    @Override
    public void logErrorDetail(String tag, String msg, Throwable tr) {
        LeLog.e(tag, msg, tr);
    }
}
