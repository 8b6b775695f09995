package com.hpplay.sdk.sink.player;

import android.media.MediaPlayer;

/**
 * Passes a system player info code on to PhoenixPlayer's listener.
 */
class MediaInfoAdapter implements MediaPlayer.OnInfoListener {

    final PhoenixPlayer player;

    MediaInfoAdapter(PhoenixPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returns false when no listener is set.
        return player.mOnInfoListener != null && player.mOnInfoListener.onInfo(player, what, extra);
    }
}
