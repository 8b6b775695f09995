/*
 * VideoPatchADRequest posts this 2000 ms after each request. It cancels first so that a late
 * answer fails the id check, then reports failure and tells the listener there is no ad.
 */
package com.hpplay.sdk.sink.business.ads.cloud;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * 广告请求超时任务
 */
class LoadTimeoutTask implements Runnable {
    final VideoPatchADRequest request;

    LoadTimeoutTask(VideoPatchADRequest adRequest) {
        this.request = adRequest;
    }

    @Override
    public void run() {
        SinkLog.w("AD_VideoPatchADRequest", "load ad timeout");
        request.cancelRequest();
        request.reportResult(request.lastParameters, false, "208015");
        request.callbackInvalidAD(request.lastParameters);
    }
}
