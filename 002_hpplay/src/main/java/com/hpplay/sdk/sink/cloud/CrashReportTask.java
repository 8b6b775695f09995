/*
 * Runnable that sends a prepared crash report. run builds an HttpRequest from the parameter's
 * input side, posts it synchronously on whichever thread runs the task, and logs the text the
 * server returns.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.HttpRequest;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class CrashReportTask implements Runnable {
    final AsyncHttpParameter parameter;
    final SinkDataReport reporter;

    CrashReportTask(SinkDataReport reporter, AsyncHttpParameter parameter) {
        this.reporter = reporter;
        this.parameter = parameter;
    }

    @Override
    public void run() {
        // Only parameter.in is read; the reply is logged and is not written back into
        // parameter.out.
        HttpRequest request = new HttpRequest(parameter.in, null);
        String sResult = request.doPost();
        SinkLog.i("SinkDataReport", "onJavaCrash " + " result: " + sResult);
    }
}
