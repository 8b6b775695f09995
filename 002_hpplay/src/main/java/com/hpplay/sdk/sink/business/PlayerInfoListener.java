/*
 * Counts lag for cloud play: an info event with status 700 calls addLagTime when the controller
 * has a cloud play object. Every other status is ignored, and false is always returned.
 */
package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.player.InfoListener;

class PlayerInfoListener implements InfoListener {
    final PlayController controller;

    PlayerInfoListener(PlayController playController) {
        controller = playController;
    }

    @Override
    public boolean onInfo(ILelinkPlayer iLelinkPlayer, int statu, int extra) {
        if (statu == 700 && controller.cloudPlay != null) {
            controller.cloudPlay.addLagTime();
        }
        return false;
    }
}
