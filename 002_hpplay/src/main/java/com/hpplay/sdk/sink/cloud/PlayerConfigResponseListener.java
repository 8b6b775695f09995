/*
 * Handles the player configuration reply for PlayerConfigRequest. A resultType of 0 means success:
 * the body is parsed into PlayerConfigBean and passed to the request's callback, if one is set.
 * Any other result is only logged, so the callback is never called on failure.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.bean.cloud.PlayerConfigBean;
import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class PlayerConfigResponseListener implements AsyncHttpRequestListener {
    final PlayerConfigRequest request;

   PlayerConfigResponseListener(PlayerConfigRequest request) {
        this.request = request;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
        SinkLog.i("PlayerConfigRequest", "request result: " + asyncHttpParameter.out);
        if (asyncHttpParameter.out.resultType == 0) {
            PlayerConfigBean configBean = JsonWrapper.fromJson(asyncHttpParameter.out.result, PlayerConfigBean.class);
            if (request.callback != null) {
                request.callback.onResult(configBean);
            }
        } else {
            SinkLog.i("PlayerConfigRequest", "request failed");
        }
    }
}
