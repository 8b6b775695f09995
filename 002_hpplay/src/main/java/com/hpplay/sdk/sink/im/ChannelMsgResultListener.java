/*
 * Logs whether an asynchronous channel-message HTTP request succeeded or failed.
 */
package com.hpplay.sdk.sink.im;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class ChannelMsgResultListener implements AsyncHttpRequestListener {
    final ConnectionManager ConnectionManager;

    ChannelMsgResultListener(ConnectionManager client) {
        ConnectionManager = client;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
        // A resultType of 0 counts as success, and any other value is logged as failure; out must
        // be non-null here.
        if (asyncHttpParameter.out.resultType == 0) {
            SinkLog.i("IM_IMEntrance", "sendChannelMsg success");
        } else {
            SinkLog.i("IM_IMEntrance", "sendChannelMsg failed");
        }
    }
}
