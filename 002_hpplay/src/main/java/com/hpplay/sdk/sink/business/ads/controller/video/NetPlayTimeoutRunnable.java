/*
 * Posted as a play timeout: when it fires it ends the ad through the controller, then releases the
 * updater that owns this runnable.
 */
package com.hpplay.sdk.sink.business.ads.controller.video;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class NetPlayTimeoutRunnable implements Runnable {
    final NetVideoUpdate updater;

    NetPlayTimeoutRunnable(NetVideoUpdate updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        SinkLog.i("AD_NetVideoUpdate", "mPlayTimeoutRunnable makeEnd");
        updater.controller.notifyEnd();
        updater.release();
    }
}
