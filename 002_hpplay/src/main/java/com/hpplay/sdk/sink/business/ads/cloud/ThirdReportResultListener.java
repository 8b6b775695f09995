/*
 * Logs the outcome of one monitor report: success when resultType is 0, otherwise a note when the
 * response code is 302. Any other failure passes without a log.
 */
package com.hpplay.sdk.sink.business.ads.cloud;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * reportMonitor的HTTP请求回调
 */
class ThirdReportResultListener implements AsyncHttpRequestListener {
    final ThirdPartyReporter reporter;

    ThirdReportResultListener(ThirdPartyReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter httpParameter) {
        if (httpParameter.out.resultType == 0) {
            SinkLog.i("AD_ThirdReporter", "reportShowAD success");
        } else if (httpParameter.out.responseCode == 302) {
            SinkLog.i("AD_ThirdReporter", "reportShowAD callback 302");
        }
    }
}
