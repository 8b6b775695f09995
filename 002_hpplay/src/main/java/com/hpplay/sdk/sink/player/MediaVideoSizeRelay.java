/*
 * Adapts the system MediaPlayer's size callback to VideoSizeListener, passing PhoenixPlayer and
 * the width and height unchanged.
 */
package com.hpplay.sdk.sink.player;

import android.media.MediaPlayer;

/**
 * Passes the system player's video size on to PhoenixPlayer's listener.
 */
class MediaVideoSizeRelay implements MediaPlayer.OnVideoSizeChangedListener {

    final PhoenixPlayer player;

    MediaVideoSizeRelay(PhoenixPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Read per callback; with no listener set, the size is dropped.
        if (player.mOnVideoSizeChangedListener != null) {
            player.mOnVideoSizeChangedListener.onVideoSizeChanged(player, width, height);
        }
    }
}
