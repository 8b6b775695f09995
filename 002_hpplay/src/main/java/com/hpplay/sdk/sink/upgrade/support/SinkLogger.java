/*
 * Logging contract that SinkLog delegates to, implemented by DispatchSinkLogger and
 * LeLogSinkLogger. Each level has a plain method and a Detail method, each with and without a
 * Throwable. At verbose level the plain pair is named logTrace and the Detail pair logVerbose.
 */
package com.hpplay.sdk.sink.upgrade.support;

public interface SinkLogger {

    public void logTrace(String tag, String msg);

    public void logVerbose(String tag, String msg);


    public void logTrace(String tag, String msg, Throwable tr);

    public void logVerbose(String tag, String msg, Throwable tr);


    public void logDebug(String tag, String msg);

    public void logDebugDetail(String tag, String msg);


    public void logDebug(String tag, String msg, Throwable tr);

    public void logDebugDetail(String tag, String msg, Throwable tr);


    public void logInfo(String tag, String msg);

    public void logInfoDetail(String tag, String msg);


    public void logInfo(String tag, String msg, Throwable tr);

    public void logInfoDetail(String tag, String msg, Throwable tr);


    public void logWarn(String tag, String msg);

    public void logWarnDetail(String tag, String msg);


    public void logWarn(String tag, String msg, Throwable tr);

    public void logWarnDetail(String tag, String msg, Throwable tr);


    /**
     * Takes only a throwable, and both implementations log it at warning level.
     */
    public void logTrace(String tag, Throwable tr);

    public void logVerbose(String tag, Throwable tr);


    public void logError(String tag, String msg);

    public void logErrorDetail(String tag, String msg);


    public void logError(String tag, String msg, Throwable tr);

    public void logErrorDetail(String tag, String msg, Throwable tr);

}
