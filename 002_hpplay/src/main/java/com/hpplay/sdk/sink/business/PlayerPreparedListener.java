/*
 * Handles the player's prepared event for the play controller. It cancels the load timeout,
 * reports the video size as a success and requests cast control with the duration. For cast type 1
 * with mime type 102 it queues ad loading, and in every case it passes the size to the 4K tips
 * check.
 */
package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.custom.CustomControllerHelper;
import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.player.PreparedListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class PlayerPreparedListener implements PreparedListener {
    final PlayController controller;

    PlayerPreparedListener(PlayController playController) {
        controller = playController;
    }

    @Override
    public void onPrepared(ILelinkPlayer iLelinkPlayer) {
        SinkLog.i("PlayController", "onPreparedListener onPrepared ");
        controller.handler.removeMessages(PlayController.MSG_INIT_TIMEOUT);
        controller.reportVideoSuccess(iLelinkPlayer.getVideoWidth(), iLelinkPlayer.getVideoHeight());
        controller.requestCastControl(iLelinkPlayer.getDuration());
        if (controller.playInfo.castType == 1 && controller.playInfo.mimeType == 102) {
            // Ads load from a handler message, so they run in a later handler pass rather than
            // inside this callback.
            controller.handler.sendEmptyMessage(PlayController.MSG_LOAD_ADS);
        }
        CustomControllerHelper.show4KVideoTips(controller.activity, iLelinkPlayer.getVideoWidth(), iLelinkPlayer.getVideoHeight());
    }
}
