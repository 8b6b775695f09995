/*
 * Implements the logging contract by first handing each message to LeLog, then passing the string
 * LeLog returns, with an android.util.Log priority, to a LogDispatcher held by the instance.
 * Methods named logX call LeLog's upper-case method and logXDetail the lower-case one; at verbose
 * level, logTrace maps to V and logVerbose to v. The static block runs once when the class loads,
 * before any instance exists, and enables every LeLog trace level.
 */
package com.hpplay.sdk.sink.upgrade.support;

import android.util.Log;

import com.hpplay.common2.utils.LeLog;
import com.hpplay.sdk.sink.logwriter.LogDispatcher;

public class DispatchSinkLogger implements SinkLogger {
    /**
     * SinkLog creates a single instance, so all of its calls share this one dispatcher.
     */
    private LogDispatcher logDispatcher = new LogDispatcher();

    static {
        LeLog.enableAllTrace();
    }

    /**
     * Unlike every other method here, the result of LeLog.V is not forwarded, so two-argument
     * trace messages never reach the dispatcher.
     */
    @Override
    public void logTrace(String tag, String msg) {
        LeLog.V(tag, msg);
    }

    @Override
    public void logVerbose(String tag, String msg) {
        msg = LeLog.v(tag, msg);
        logDispatcher.onCastLog(Log.VERBOSE, msg);
    }

    /**
     * Trace with a throwable is forwarded at VERBOSE, the same priority as logVerbose.
     */
    @Override
    public void logTrace(String tag, String msg, Throwable tr) {
        msg = LeLog.V(tag, msg, tr);
        logDispatcher.onCastLog(Log.VERBOSE, msg);
    }

    @Override
    public void logVerbose(String tag, String msg, Throwable tr) {
        msg = LeLog.v(tag, msg, tr);
        logDispatcher.onCastLog(Log.VERBOSE, msg);
    }

    @Override
    public void logDebug(String tag, String msg) {
        msg = LeLog.D(tag, msg);
        logDispatcher.onCastLog(Log.DEBUG, msg);
    }

    @Override
    public void logDebugDetail(String tag, String msg) {
        msg = LeLog.d(tag, msg);
        logDispatcher.onCastLog(Log.DEBUG, msg);
    }

    @Override
    public void logDebug(String tag, String msg, Throwable tr) {
        msg = LeLog.D(tag, msg, tr);
        logDispatcher.onCastLog(Log.DEBUG, msg);
    }

    @Override
    public void logDebugDetail(String tag, String msg, Throwable tr) {
        msg = LeLog.d(tag, msg, tr);
        logDispatcher.onCastLog(Log.DEBUG, msg);
    }

    @Override
    public void logInfo(String tag, String msg) {
        msg = LeLog.I(tag, msg);
        logDispatcher.onCastLog(Log.INFO, msg);
    }

    @Override
    public void logInfoDetail(String tag, String msg) {
        msg = LeLog.i(tag, msg);
        logDispatcher.onCastLog(Log.INFO, msg);
    }

    @Override
    public void logInfo(String tag, String msg, Throwable tr) {
        msg = LeLog.I(tag, msg, tr);
        logDispatcher.onCastLog(Log.INFO, msg);
    }

    @Override
    public void logInfoDetail(String tag, String msg, Throwable tr) {
        msg = LeLog.i(tag, msg, tr);
        logDispatcher.onCastLog(Log.INFO, msg);
    }

    @Override
    public void logWarn(String tag, String msg) {
        msg = LeLog.W(tag, msg);
        logDispatcher.onCastLog(Log.WARN, msg);
    }

    @Override
    public void logWarnDetail(String tag, String msg) {
        msg = LeLog.w(tag, msg);
        logDispatcher.onCastLog(Log.WARN, msg);
    }

    @Override
    public void logWarn(String tag, String msg, Throwable tr) {
        msg = LeLog.W(tag, msg, tr);
        logDispatcher.onCastLog(Log.WARN, msg);
    }

    @Override
    public void logWarnDetail(String tag, String msg, Throwable tr) {
        msg = LeLog.w(tag, msg, tr);
        logDispatcher.onCastLog(Log.WARN, msg);
    }

    /**
     * The throwable-only overloads go through LeLog's warning methods and are dispatched at WARN,
     * despite their trace and verbose names.
     */
    @Override
    public void logTrace(String tag, Throwable tr) {
        String msg = LeLog.W(tag, tr);
        logDispatcher.onCastLog(Log.WARN, msg);
    }

    @Override
    public void logVerbose(String tag, Throwable tr) {
        String msg = LeLog.w(tag, tr);
        logDispatcher.onCastLog(Log.WARN, msg);
    }

    /**
     * Error messages reach the dispatcher with Log.ERROR, the highest priority used in this class.
     */
    @Override
    public void logError(String tag, String msg) {
        msg = LeLog.E(tag, msg);
        logDispatcher.onCastLog(Log.ERROR, msg);
    }

    @Override
    public void logErrorDetail(String tag, String msg) {
        msg = LeLog.e(tag, msg);
        logDispatcher.onCastLog(Log.ERROR, msg);
    }

    @Override
    public void logError(String tag, String msg, Throwable tr) {
        msg = LeLog.E(tag, msg, tr);
        logDispatcher.onCastLog(Log.ERROR, msg);
    }

    @Override
    public void logErrorDetail(String tag, String msg, Throwable tr) {
        msg = LeLog.e(tag, msg, tr);
        logDispatcher.onCastLog(Log.ERROR, msg);
    }
}
