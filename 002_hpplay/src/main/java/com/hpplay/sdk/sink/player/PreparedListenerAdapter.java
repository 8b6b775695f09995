/*
 * Swaps the IjkMediaPlayer argument for the wrapping VariableIJKPlayer; unlike the PhoenixPlayer
 * relays, it records no state.
 */
package com.hpplay.sdk.sink.player;

import lebotv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Passes IjkMediaPlayer's prepared event on to VariableIJKPlayer's listener.
 */
class PreparedListenerAdapter implements IMediaPlayer.OnPreparedListener {

    final VariableIJKPlayer player;

    PreparedListenerAdapter(VariableIJKPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Dropped when no listener is set at callback time.
        if (player.mOnPreparedListener != null) {
            player.mOnPreparedListener.onPrepared(player);
        }
    }
}
