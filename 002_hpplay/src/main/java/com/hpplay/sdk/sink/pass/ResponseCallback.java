/*
 * Listens for the result of the HTTP request that sends a cloud pass-through message, and only
 * logs the result type and body under the NetCastPassSender tag.
 */
package com.hpplay.sdk.sink.pass;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Logs the pass server's answer to a cloud pass-through message.
 */
class ResponseCallback implements AsyncHttpRequestListener {
    final NetCastPassSender sender;

    ResponseCallback(NetCastPassSender sender) {
        this.sender = sender;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter out) {
        // Nothing is retried, and nothing is reported to the host app.
        SinkLog.i("NetCastPassSender", "sendMsg result: " + out.out.resultType + " " + out.out.result);
    }
}
