/*
 * Installs itself as the process-wide default handler for uncaught exceptions and keeps the
 * handler it replaced. On a crash it builds the exception text with one stack frame per line, logs
 * it and hands it to the crash report. If the report accepts it, the thread waits three seconds.
 * The crash then goes to the saved handler or, when there is none, the process is killed.
 */
package com.hpplay.sdk.sink.service;

import android.content.Context;
import android.os.SystemClock;

import com.hpplay.sdk.sink.cloud.SinkDataReport;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * 统一处理程序异常退出
 *
 */

@Deprecated
public class CrashHandler implements Thread.UncaughtExceptionHandler {


    private static final String TAG = "CrashHandler";
    // CrashHandler实例
    private static CrashHandler INSTANCE = new CrashHandler();
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static synchronized CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Must run before the next line, or the saved handler would be this one. For the same
        // reason, a second init call stores this instance as its own predecessor.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(ex.toString() + "\n");
            StackTraceElement[] stackElements = ex.getStackTrace();
            for (StackTraceElement stackElement : stackElements) {
                sb.append(stackElement.toString());
                sb.append("\n");
            }

            SinkLog.w(TAG, "uncaughtException: " + sb.toString());

            // When onJavaCrash returns true, the crashing thread blocks for 3000 ms before the
            // crash is handed off or the process is killed.
            if (SinkDataReport.getInstance().onJavaCrash(sb.toString())) {
                SystemClock.sleep(3000);
            }
        } catch (Exception e) {
            // Any failure while formatting or reporting is only logged, so control still reaches
            // the hand-off below.
            SinkLog.w(TAG, e);
        }

        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
