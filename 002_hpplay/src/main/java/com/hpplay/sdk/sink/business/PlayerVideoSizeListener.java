/*
 * Reacts to video size changes: it cancels the load timeout, counts the change in castStatus and
 * lets the ad processor place a mirror ad for the size. For cast type 2 with mime type 102, it
 * also updates the tech support tip and starts timeoutRunnable on the first change.
 */
package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.player.VideoSizeListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class PlayerVideoSizeListener implements VideoSizeListener {
    final PlayController controller;

    PlayerVideoSizeListener(PlayController playController) {
        controller = playController;
    }

    @Override
    public void onVideoSizeChanged(ILelinkPlayer iLelinkPlayer, int width, int height) {
        controller.handler.removeMessages(PlayController.MSG_INIT_TIMEOUT);
        controller.castStatus++;
        SinkLog.i("PlayController", "onVideoSizeChangedListener onVideoSizeChanged " + width + "/" + height + "  " + controller.castStatus);
        if (controller.adProcessor != null) {
            controller.adProcessor.showMirrorAD(width, height);
        }
        if (controller.playInfo.castType == 2 && controller.playInfo.mimeType == 102) {
            // A landscape size (width greater than height) always hides the tip. A portrait size
            // shows it unless the mirror ad is visible on the right. A 0 or negative side leaves
            // the tip unchanged.
            if (width > 0 && height > 0) {
                controller.errorShown = true;
                if (width > height) {
                    controller.mirrorTipView.hideTechSupport();
                } else {
                    if (controller.adProcessor == null || controller.adProcessor.getMirrorAD() == null || !controller.adProcessor.getMirrorAD().isRightVisible()) {
                        controller.mirrorTipView.showTechSupport();
                    } else {
                        controller.mirrorTipView.hideTechSupport();
                    }
                }
            }
            // castStatus equals 1 only on the first change counted since it was last zero, so
            // timeoutRunnable starts once. Removing it before posting avoids a second chain, and
            // ready takes the show-fps preference.
            if (controller.castStatus == 1) {
                controller.ready = controller.preference.isShowFps();
                controller.handler.removeCallbacks(controller.timeoutRunnable);
                controller.handler.post(controller.timeoutRunnable);
            }
        }
    }
}
