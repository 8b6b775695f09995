/*
 * Polls a mirror player every 2 seconds while the controller's player view holds one. Each pass
 * refreshes the fps readout when enabled, and every fifth pass reads two delay values and may
 * store a network delay. The task reposts itself on the controller's handler, and the loop ends
 * once the player is missing or is not a MirrorPlayer.
 */
package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.player.MirrorPlayer;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class PlayStatsTask implements Runnable {
    final PlayController controller;

    PlayStatsTask(PlayController playController) {
        controller = playController;
    }

    @Override
    public void run() {
        if (controller.playerView == null || controller.playerView.getPlayer() == null) {
            return;
        }
        if (controller.playerView.getPlayer() instanceof MirrorPlayer) {
            controller.playState++;
            MirrorPlayer player = (MirrorPlayer) controller.playerView.getPlayer();
            if (controller.ready && controller.mirrorTipView != null) {
                controller.mirrorTipView.updateSpeed(player.getFps());
            }
            // playState counts passes, so at 2 s apart the delays are read every 10 s. A first
            // delay above 60000 is logged as invalid and not stored, and 0 or less is skipped.
            if (controller.playState % 5 == 0) {
                controller.reportStatus = player.getDelay(0);
                controller.reportReason = player.getDelay(1);
                if (controller.reportStatus > 0) {
                    if (controller.reportStatus > 60 * 1000) {
                        SinkLog.w("PlayController", "invalid net delay " + controller.reportStatus);
                    } else {
                        controller.preference.setNetDelay(controller.reportStatus);
                    }
                }
            }
            controller.handler.postDelayed(this, 2000);
        }
    }

}
