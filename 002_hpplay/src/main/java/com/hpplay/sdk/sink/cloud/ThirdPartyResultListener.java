/*
 * Completion listener that ThirdPartyDataReport passes with each monitor request. onRequestResult
 * does nothing with the reply, so each report is fire-and-forget.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;

class ThirdPartyResultListener implements AsyncHttpRequestListener {
    final ThirdPartyDataReport owner;

   ThirdPartyResultListener(ThirdPartyDataReport owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {

    }
}
