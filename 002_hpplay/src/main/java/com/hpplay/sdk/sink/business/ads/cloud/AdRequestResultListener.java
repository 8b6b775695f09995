/*
 * Receives the HTTP result of ADRequest.requestAD and clears the request's stored task. Unless the
 * request was cancelled, it parses the body into an ADBean and passes it, with the ad position and
 * the echoed request id, to the request's current listener.
 */
package com.hpplay.sdk.sink.business.ads.cloud;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class AdRequestResultListener implements AsyncHttpRequestListener{
    final ADRequest adRequest;
    final String adPosition;

    AdRequestResultListener(ADRequest adRequest, String adPosition) {
        this.adRequest = adRequest;
        this.adPosition = adPosition;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter parameter) {
        SinkLog.i("AD_ADRequest", "requestAD result: " + parameter.out);
        // Clearing the task first means a later release does nothing and leaves the listener in
        // place.
        adRequest.task = null;
        // 2 表示请求已取消
        if (parameter.out.resultType != 2) {
            ADBean adBean = JsonWrapper.fromJson(parameter.out.result, ADBean.class);
            SinkLog.i("AD_ADRequest", "requestAD adBean: " + adBean);
            if (adRequest.listener != null) {
                // parameter.in.id carries the id that requestAD stored, which VideoPatchAdCallback
                // checks against its current counter.
                adRequest.listener.onRequestAD(adPosition, parameter.in.id, adBean);
            }
        } else {
            SinkLog.i("AD_ADRequest", "requestAD cancel ");
        }
    }
}
