/*
 * Adapts the system MediaPlayer's completion callback to CompletionListener, passing
 * PhoenixPlayer; unlike LelinkCompletionResetRelay, it does not reset the position.
 */
package com.hpplay.sdk.sink.player;

import android.media.MediaPlayer;

/**
 * Passes the system player's completion on to PhoenixPlayer's listener.
 */
class MediaCompletionRelay implements MediaPlayer.OnCompletionListener {

    final PhoenixPlayer player;

    MediaCompletionRelay(PhoenixPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Dropped when no listener is set.
        if (player.mOnCompletionListener != null) {
            player.mOnCompletionListener.onCompletion(player);
        }
    }
}
