/*
 * Handles a player error: it deletes the cached ad file stored for the current video URL, reports
 * error code 208003, which also ends the ad and releases the player, and then clears the start
 * time.
 */
package com.hpplay.sdk.sink.business.ads.controller.video;

import com.hpplay.sdk.sink.player.ErrorListener;
import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class OnErrorHandler implements ErrorListener {
    final VideoADController controller;

    OnErrorHandler(VideoADController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onError(ILelinkPlayer mp, int what, int extra) {
        SinkLog.w(controller.tag, "onError, rm video");
        controller.session.getAdFileManager().deleteAD(controller.videoUrl);
        controller.notifyError("208003");
        controller.startTime = -1;
        return false;
    }
}
