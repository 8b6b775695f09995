/*
 * Handles the reply that names the IM server: it stores the server, refreshes the cloud URLs and
 * connects the public cast client to it. A null or cancelled reply does nothing. Any other reply,
 * even a failed one, ends in a connect attempt with whatever host has been chosen.
 */
package com.hpplay.sdk.sink.cloud;

import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.bean.cloud.IMDNSBean;
import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class IMRootListener implements AsyncHttpRequestListener {
    final AuthSDK authSdk;

    IMRootListener(AuthSDK sdk) {
        authSdk = sdk;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter out) {
        // The task is cleared first, so a new request can be made after this one finishes or is
        // cancelled.
        authSdk.imRootTask = null;
        if (out == null || out.out.resultType == 2) {
            SinkLog.w("AuthSDK", "getIMRoot cancel request");
        } else {
            String imApi = "";
            if (out.out.resultType == 0) {
                IMDNSBean bean = JsonWrapper.fromJson(out.out.result, IMDNSBean.class);
                if (bean != null && bean.status == 200 && bean.data != null) {
                    imApi = bean.data.server;
                    if (!TextUtils.isEmpty(imApi) && !imApi.startsWith("http")) {
                        imApi = "http://" + imApi;
                    }
                }
            }
            if (!TextUtils.isEmpty(imApi)) {
                Preference.getInstance().setIMServer(imApi);
                CloudUrlConfig.imHost = imApi;
            } else {
                // When the reply has no usable server, the last stored server is reused. If that
                // is empty too, imHost keeps its current value.
                String temp = Preference.getInstance().getIMServer();
                if (!TextUtils.isEmpty(temp)) {
                    CloudUrlConfig.imHost = temp;
                }
            }
            // The URLs are refreshed after imHost is settled and before the connect call, on every
            // non-cancelled path.
            CloudUrlConfig.refreshUrls();
            SinkLog.i("AuthSDK", "getIMRoot connect");
            PublicCastClient.getInstanceFromApp().connect(CloudUrlConfig.imHost, authSdk.session.hostAddress);
        }
    }
}
