/*
 * Handles the answer to one requestVideoPatchAD call and drops it if its id no longer matches the
 * request's counter. Otherwise it clears the pending state and the timeout, then filters the ads.
 * It either delivers the valid list or reports that there is no ad, along with an error code.
 */
package com.hpplay.sdk.sink.business.ads.cloud;

import android.text.TextUtils;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.business.ads.ADRequestListener;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class VideoPatchAdCallback implements ADRequestListener {
    final VideoPatchADRequest request;
    final OutParameters parameters;

    VideoPatchAdCallback(VideoPatchADRequest adRequest, OutParameters parameters) {
        this.request = adRequest;
        this.parameters = parameters;
    }

    @Override
    public void onRequestAD(String adpos, String requestID, ADBean adBean) {
        // The ids are compared as strings because the id travels through the HTTP parameters as
        // text.
        if (!TextUtils.equals("" + request.requestId, requestID)) {
            SinkLog.w("AD_VideoPatchADRequest", "requestVideoPatchAD ignore, different requestId,requestId: " + requestID);
            return;
        }

        request.pendingParameters = null;
        request.cancelTimeoutCheck();
        int adsize = 0;
        boolean hasValidAd = false;
        if(adBean != null
                && adBean.status == 200
                && adBean.data != null){
            // The size is taken before getValidADs, which removes entries from adBean.data itself.
            // This tells a list that was filtered down to nothing apart from one that came back
            // empty.
            adsize = adBean.data.size();
            request.adList = request.adRequest.getValidADs(adBean, request.supportedTypes);
            if (request.adList != null && request.adList.size() > 0) {
                SinkLog.i("AD_VideoPatchADRequest", "requestVideoPatchAD request,has valid ad");
               hasValidAd = true;
            } else {
                SinkLog.i("AD_VideoPatchADRequest", "requestVideoPatchAD request, has no valid ad");
            }
        } else {
            SinkLog.i("AD_VideoPatchADRequest", "requestVideoPatchAD request, ad failed or no ad");
        }

        if(hasValidAd){
            if (request.listener != null) {
                request.listener.onRequest(parameters, true, request.adList);
            }
        }else{ // 无广告素材 或请求失败

            request.callbackInvalidAD(parameters);

            // 错误码
            String errorCode = null;
            // The codes are checked in order: null bean, then a non-200 status, then a non-empty
            // list with no valid entry. A 200 answer with a null or empty list leaves the code
            // null, so the report is sent with result true.
            if (adBean == null) {
                errorCode = "208012";
            } else if (adBean.status != 200) {
                errorCode = "208013";
            } else if (adBean.data != null && adsize != 0) {
                SinkLog.w("AD_VideoPatchADRequest", "requestVideoPatchAD invalid ad data " + adBean.data.size());
                errorCode = "208014";
            }
            // 上报AD打点
            request.reportResult(parameters, TextUtils.isEmpty(errorCode), errorCode);
        }
    }
}
