package com.hpplay.common.datareport;

import android.content.Context;

import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common2.utils.LeLog;

/**
 * Sends analytics reports through the async manager to the URL each report carries. A report
 * gets no answer that anyone reads, so none is handed back.
 */
public class DataReport {
    private static final String TAG = "DataReport";
    /**
     * Written only by initDataReport and read only for the log line; null until then.
     */
    private static String sAppKey;

    public static void initDataReport(Context context, String appKey) {
        sAppKey = appKey;
    }

    public static void onDataReport(ReportBean bean) {
        // A report without a request has nowhere to go, so it is dropped without a log line.
        if (bean == null || bean.httpParameter == null) {
            return;
        }
        LeLog.d(TAG, "onDataReport " + sAppKey + " " + bean.httpParameter.in.url);
        AsyncManager.getInstance().exeHttpTask(bean.httpParameter, null);
    }
}
