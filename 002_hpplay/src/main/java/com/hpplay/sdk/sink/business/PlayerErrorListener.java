/*
 * Turns a player error into a play error on the controller. It first cancels the load timeout, so
 * that message cannot report a second error later.
 */
package com.hpplay.sdk.sink.business;

import android.os.Build;

import com.hpplay.sdk.sink.player.ErrorListener;
import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class PlayerErrorListener implements ErrorListener {
    final PlayController controller;

    PlayerErrorListener(PlayController playController) {
        controller = playController;
    }

    @Override
    public boolean onError(ILelinkPlayer iLelinkPlayer, int statu, int extra) {
        SinkLog.i("PlayController", "onError");
        controller.handler.removeMessages(PlayController.MSG_INIT_TIMEOUT);
        // Cast type 2 reports 203005 below API 19 and 203001 from API 19 on; every other cast type
        // reports 203002, each with the player's status.
        if (controller.playInfo.castType == 2) {
            if (Build.VERSION.SDK_INT < 19) {
                controller.onPlayError(statu, "203005");
            } else {
                controller.onPlayError(statu, "203001");
            }
        } else {
            controller.onPlayError(statu, "203002");
        }
        return false;
    }
}
