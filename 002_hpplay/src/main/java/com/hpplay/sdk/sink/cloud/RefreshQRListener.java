/*
 * Handles the QR info refresh reply. On success it stores the QR expiry and creation time in the
 * session; on failure it resets startTime to -1. Either way it calls notifyQrReady and schedules
 * the next refresh.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.bean.cloud.RefreshQRBean;
import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.TimeFormatter;

class RefreshQRListener implements AsyncHttpRequestListener {
    final AuthSDK authSdk;

    RefreshQRListener(AuthSDK sdk) {
        authSdk = sdk;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter out) {
        // The one-minute default is kept on failure and when a successful reply lacks data.
        // Refreshing therefore repeats every minute until the server supplies expire_time.
        int timeMinutes = 1;
        if (out.out.resultType == 0) {
            RefreshQRBean refreshQRBean = JsonWrapper.fromJson(out.out.result, RefreshQRBean.class);
            if (refreshQRBean != null && refreshQRBean.data != null) {
                timeMinutes = refreshQRBean.data.expire_time;
                authSdk.session.castState = timeMinutes;
                long createTime = refreshQRBean.data.create_time;
                Session.getInstance().startTime = createTime;
            }
            SinkLog.i("AuthSDK", "requestQRInfo result: " + out.out.result);
        } else {
            SinkLog.i("AuthSDK", "requestQRInfo failed: ");
            Session.getInstance().startTime = -1;
            timeMinutes = 1;
        }
        // notifyQrReady runs on every path, including failure, where startTime has just been set
        // to -1.
        TimeFormatter.notifyQrReady(authSdk.context);
        authSdk.scheduleImRefresh(timeMinutes);
    }
}
