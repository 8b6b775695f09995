package com.hpplay.sdk.sink.player;

import android.media.MediaPlayer;

/**
 * Ends the system player's seek, so canSeek is true again, and tells PhoenixPlayer's listener.
 */
class MediaSeekCompleteAdapter implements MediaPlayer.OnSeekCompleteListener {

    final PhoenixPlayer player;

    MediaSeekCompleteAdapter(PhoenixPlayer player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Set before the listener, so a seek issued from inside onSeekComplete is accepted.
        player.isSeekComplete = true;
        if (player.mOnSeekCompleteListener != null) {
            player.mOnSeekCompleteListener.onSeekComplete(player);
        }
    }
}
