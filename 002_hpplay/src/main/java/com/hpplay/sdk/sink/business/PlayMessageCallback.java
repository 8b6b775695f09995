/*
 * Runs the play controller's handler messages: showing the mirror menu, reporting a load timeout
 * as a play error, and loading ads. Returning false lets the Handler also run its own
 * handleMessage.
 */
package com.hpplay.sdk.sink.business;

import android.os.Handler;
import android.os.Message;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class PlayMessageCallback implements Handler.Callback {
    final PlayController controller;

    PlayMessageCallback(PlayController playController) {
        controller = playController;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PlayController.MSG_SHOW_MIRROR_MENU:
                if (controller.mirrorTipView != null) {
                    controller.mirrorTipView.showMenu();
                }
                break;
            // This runs only if no prepared, error or video-size callback removed the message
            // first; the error goes out with status -1.
            case PlayController.MSG_INIT_TIMEOUT:
                SinkLog.w("PlayController", "video loading timeout");
                controller.onPlayError(-1, "203007");
                break;
            // PlayerPreparedListener sends this message for cast type 1 with mime type 102. The
            // back ad is loaded before the scene ad.
            case PlayController.MSG_LOAD_ADS:
                if (controller.activity != null && controller.adProcessor != null) {
                    controller.adProcessor.loadBackAD(controller.activity, controller, controller.playInfo);
                    // The processor is attached to the player controller only when loadSceneAD
                    // returns true.
                    boolean resume = controller.adProcessor.loadSceneAD(controller.activity, controller, controller.playInfo);
                    if (resume && controller.positionReader != null) {
                        controller.positionReader.addListener(controller.adProcessor);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

}
