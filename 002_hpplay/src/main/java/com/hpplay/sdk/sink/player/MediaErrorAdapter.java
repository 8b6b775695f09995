package com.hpplay.sdk.sink.player;

import android.media.MediaPlayer;

/**
 * Passes a system player error on to PhoenixPlayer's listener; unhandled without one.
 */
class MediaErrorAdapter implements MediaPlayer.OnErrorListener {

    final PhoenixPlayer player;

    MediaErrorAdapter(PhoenixPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // On false, android.media.MediaPlayer goes on to call its completion listener.
        return player.mOnErrorListener != null && player.mOnErrorListener.onError(player, what, extra);
    }
}
