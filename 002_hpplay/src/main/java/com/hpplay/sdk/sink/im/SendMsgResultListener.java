/*
 * Handles the result of sending one message over async HTTP. It only logs the outcome and does not
 * pass it on to the client.
 */
package com.hpplay.sdk.sink.im;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

//发送单条消息回调
class SendMsgResultListener implements AsyncHttpRequestListener {

    final ConnectionManager client;

    SendMsgResultListener(ConnectionManager client) {
        this.client = client;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter parameter) {
        // Only result type 0 counts as success; every other value is logged as failed.
        if (parameter.out.resultType == 0) {
            SinkLog.i("IM_IMEntrance", "sendSingleMsg success");
        } else {
            SinkLog.i("IM_IMEntrance", "sendSingleMsg failed");
        }
    }
}
