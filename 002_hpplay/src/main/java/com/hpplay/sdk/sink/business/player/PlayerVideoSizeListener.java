/*
 * Applies a new video size reported by the player. It stores width and height on the PlayerView,
 * resizes via updateVideoSize, forwards the change to the view's own size listener and notifies
 * the controller view.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.player.VideoSizeListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class PlayerVideoSizeListener implements VideoSizeListener {

    final PlayerView view;

    PlayerVideoSizeListener(PlayerView view) {
        this.view = view;
    }

    @Override
    public void onVideoSizeChanged(ILelinkPlayer player, int width, int height) {
        SinkLog.i("PlayerView", "onVideoSizeChanged: w/h: " + width + "/" + height);
        // Both fields are set before updateVideoSize is called, the same order
        // PlayerPreparedListener uses.
        view.videoWidth = width;
        view.videoHeight = height;
        view.updateVideoSize();
        if (view.videoSizeListener != null) {
            view.videoSizeListener.onVideoSizeChanged(player, width, height);
        }
        if (view.player != null && view.controllerView != null) {
            // The controller view is told of each size change while a player exists.
            view.controllerView.videoSizeChange();
        }
    }

}
