/*
 * Runs when the video player is prepared and sets up the PlayerView for playback. It marks state
 * 2, clears the error flag, notifies the view's prepared listener and shows the controller. It
 * then reads the video size and resizes the view. Mirror casts (castType 2) start at once; other
 * casts seek to the saved position. Last, it either raises error -1010 or asks for a snapshot.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.player.PreparedListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class PlayerPreparedListener implements PreparedListener {

    final PlayerView view;

    PlayerPreparedListener(PlayerView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(ILelinkPlayer player) {
        SinkLog.i("PlayerView", "onPrepared current: " + view.playInfo.position + " duration: " + view.getDuration());
        view.playState = 2;
        view.hasError = false;
        if (view.preparedListener != null) {
            view.preparedListener.onPrepared(view.player);
        }
        if (view.controllerView != null) {
            view.controllerView.show();
        }
        // Size queries may throw; a failure is logged, and updateVideoSize then works with the
        // width and height the view already held.
        try {
            view.videoWidth = player.getVideoWidth();
            view.videoHeight = player.getVideoHeight();
        } catch (Exception e) {
            SinkLog.w("PlayerView", e);
        }
        SinkLog.i("PlayerView", "onPrepared mVideoWidth/mVideoHeight: " + view.videoWidth + "/" + view.videoHeight);
        view.updateVideoSize();
        // A negative start position is clamped to 0 before seekToSavedPosition uses it.
        if (view.playInfo.position < 0) {
            view.playInfo.position = 0;
        }
        // Duration is read once, before start or seek, and reused in the check below.
        int duration = view.getDuration();
        if (view.playInfo.castType == 2) {
            SinkLog.i("PlayerView", "onPrepared by mirror");
            view.start();
        } else {
            view.seekToSavedPosition();
        }
        // Only for playerChoice 1: a duration of -1 together with a 0x0 video is passed to the
        // view's error listener as code -1010 with extra 0. Any other case skips the error.
        if (duration == -1 && view.videoWidth == 0 && view.videoHeight == 0
                && view.playInfo.playerChoice == 1) {
            view.errorListener.onError(player, -1010, 0);
        } else {
            // Ads never trigger the snapshot call; other media get onSnapShot(1, null).
            if (!view.playInfo.isAD && view.snapShotListener != null) {
                view.snapShotListener.onSnapShot(1, null);
            }
        }
    }

}
