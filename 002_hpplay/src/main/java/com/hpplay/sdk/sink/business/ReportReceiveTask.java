/*
 * Runnable that reports a received cast: it looks up the parameters stored in the session under
 * playInfo's key and sends them through CastDataReport.
 */
package com.hpplay.sdk.sink.business;

import android.text.TextUtils;

import com.hpplay.sdk.sink.cloud.CastDataReport;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * 上报任务
 */
class ReportReceiveTask implements Runnable {
    final Dispatcher dispatcher;
    final OutParameters playInfo;

    ReportReceiveTask(Dispatcher dispatcher, OutParameters playInfo) {
        this.dispatcher = dispatcher;
        this.playInfo = playInfo;
    }

    @Override
    public void run() {
        SinkLog.i("Dispatcher", "reportReceive ");
        // A null playInfo ends the task without sending a report.
        if (playInfo == null) {
            SinkLog.w("Dispatcher", "reportReceive playInfo: " + playInfo);
            return;
        }
        // With no stored entry, playInfo itself is reported. Blank urlID and sourceMac are filled
        // from playInfo, and castHandleType is taken from playInfo in every case, so a stored
        // entry is changed in place.
        OutParameters report = dispatcher.session.outParameters.get(playInfo.getKey());
        if (report == null) {
            SinkLog.w("Dispatcher", "reportReceive no report bean found, use playInfo instead");
            report = playInfo;
        }
        if (TextUtils.isEmpty(report.urlID)) report.urlID = playInfo.urlID;
        if (TextUtils.isEmpty(report.sourceMac)) report.sourceMac = playInfo.sourceMac;
        report.castHandleType = playInfo.castHandleType;
        SinkLog.i("Dispatcher", "reportReceive reportBean: " + report);
        CastDataReport.reportCastReceiver(report);
    }
}
