/*
 * Adapts the system MediaPlayer's prepared callback to PreparedListener, with PhoenixPlayer as the
 * argument.
 */
package com.hpplay.sdk.sink.player;

import android.media.MediaPlayer;

/**
 * Marks the system player prepared and tells PhoenixPlayer's listener.
 */
class MediaPreparedRelay implements MediaPlayer.OnPreparedListener {

    final PhoenixPlayer player;

    MediaPreparedRelay(PhoenixPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set before the listener runs, so the listener already sees the new state.
        player.mState = 2;
        if (player.mOnPreparedListener != null) {
            player.mOnPreparedListener.onPrepared(player);
        }
    }
}
