/*
 * Reacts to ad lifecycle reports for the play controller. A back ad that starts during cast type
 * 1, mime type 102 playback pauses the player and records that on the ad, and the player is
 * restarted when that ad ends. When a video patch ad ends, the controller either starts the video
 * or finishes.
 */
package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.business.ads.bridge.ADReportListener;
import com.hpplay.sdk.sink.business.ads.bridge.ProcessBackAD;
import com.hpplay.sdk.sink.business.ads.bridge.ProcessDataReport;
import com.hpplay.sdk.sink.business.ads.bridge.VideoPatchADProcessor;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class PlayerAdCallback implements ADReportListener {
    final PlayController controller;

    PlayerAdCallback(PlayController playController) {
        controller = playController;
    }

    @Override
    public void onADLoad(ProcessDataReport process, int code) {

    }

    @Override
    public void onADStart(ProcessDataReport process, int code) {
        // Any code other than 1000 counts as a sub-ad callback and is ignored.
        if (code != 1000) {
            SinkLog.i("PlayController", "onADStart sub ad callback,ignore");
            return;
        }
        if (process instanceof ProcessBackAD) {
            ProcessBackAD back = (ProcessBackAD) process;
            if (controller.playInfo.castType == 1 && controller.playInfo.mimeType == 102
                    && controller.playerView != null && controller.playerView.isPlaying()) {
                back.setPaused(true);
                controller.playerView.pause();
            } else {
                // Marking the ad not paused keeps onADEnd from starting a player that this method
                // did not pause.
                back.setPaused(false);
            }
        }
    }

    @Override
    public void onADEnd(ProcessDataReport process, int code) {
        SinkLog.i("PlayController", "onADEnd");
        // The code -1 passes this check so that a patch ad ending with no ad still starts or
        // finishes playback; for a back ad, -1 is dropped below.
        if (code != 1000 && code != -1) {
            SinkLog.i("PlayController", "onADEnd sub ad callback,ignore");
            return;
        }
        if (process instanceof VideoPatchADProcessor) {
            // A released controller is left alone, so no player is started on it and it is not
            // finished again.
            if (controller.released) {
                SinkLog.i("PlayController", "onADEnd ignore, activity already released");
                return;
            }
            // handleInside decides whether the controller plays the video itself or marks the ad
            // ended and finishes.
            if (controller.playInfo.handleInside) {
                controller.initVideoPlayer();
            } else {
                controller.adEnded = true;
                controller.finish();
            }
        } else if (process instanceof ProcessBackAD) {
            if (code == -1) {
                SinkLog.i("PlayController", "onADEnd none back ad callback ignore");
                return;
            }
            int status = ((ProcessBackAD) process).getDismissReason();
            // Dismiss reason 1 finishes with finish reason 1. Otherwise, for cast type 1 with mime
            // type 102, focus returns to the player, which restarts only if onADStart paused it.
            if (status == 1) {
                controller.videoFinishReason = 1;
                controller.finish();
            } else if (controller.playInfo.castType == 1 && controller.playInfo.mimeType == 102 && controller.playerView != null) {
                controller.playerView.requestFocus();
                if (((ProcessBackAD) process).isPaused()) {
                    controller.playerView.start();
                }
            } else {
                SinkLog.i("PlayController", "dismiss status:" + status + " do nothing");
            }
        } else {
            SinkLog.i("PlayController", "onADEnd other processor");
        }
    }

}
