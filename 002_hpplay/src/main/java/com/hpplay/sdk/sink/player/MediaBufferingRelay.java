/*
 * Adapts the system MediaPlayer's buffering callback to BufferingUpdateListener, passing
 * PhoenixPlayer instead of the system player.
 */
package com.hpplay.sdk.sink.player;

import android.media.MediaPlayer;

/**
 * Passes the system player's buffered percentage on to PhoenixPlayer's listener.
 */
class MediaBufferingRelay implements MediaPlayer.OnBufferingUpdateListener {

    final PhoenixPlayer player;

    MediaBufferingRelay(PhoenixPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Read per callback; a listener set later takes effect, and with none set the percentage
        // is dropped.
        if (player.mOnBufferingUpdateListener != null) {
            player.mOnBufferingUpdateListener.onBufferingUpdate(player, percent);
        }
    }
}
