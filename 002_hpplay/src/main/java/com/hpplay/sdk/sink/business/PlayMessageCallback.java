package com.hpplay.sdk.sink.business;

import android.os.Handler;
import android.os.Message;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Message codes: 0 refreshes the mirror tip, 1 is the load timeout, 2 starts the ad flow.
 */
class PlayMessageCallback implements Handler.Callback {
    final PlayController controller;

    PlayMessageCallback(PlayController playController) {
        controller = playController;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (controller.mirrorTipView != null) {
                    controller.mirrorTipView.refreshTip();
                }
                break;
            case 1:
                SinkLog.w("PlayController", "video loading timeout");
                // Timeout is reported as error code "203007" with status -1.
                PlayController.onPlayError(controller, -1, "203007");
                break;
            case 2:
                if (controller.activity != null && controller.adProcessor != null) {
                    controller.adProcessor.initAd(controller.activity, controller, controller.playInfo);
                    // The processor is attached to the player controller only when prepareAd
                    // returns true.
                    boolean resume = controller.adProcessor.prepareAd(controller.activity, controller, controller.playInfo);
                    if (resume && controller.playerController != null) {
                        controller.playerController.attachAdProcessor(controller.adProcessor);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

}
