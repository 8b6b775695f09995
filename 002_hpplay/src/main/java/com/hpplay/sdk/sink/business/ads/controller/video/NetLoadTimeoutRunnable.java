/*
 * Posted as a load timeout: when it fires it logs and reports error code 208004, and the
 * controller's error path then also ends the ad.
 */
package com.hpplay.sdk.sink.business.ads.controller.video;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class NetLoadTimeoutRunnable implements Runnable {
    final NetVideoUpdate updater;

    NetLoadTimeoutRunnable(NetVideoUpdate updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        SinkLog.i("AD_NetVideoUpdate", "mLoadTimeoutRunnable makeError");
        updater.controller.notifyError("208004");
    }
}
