/*
 * Swaps the IjkMediaPlayer argument for the wrapping VariableIJKPlayer; it leaves isSeekComplete
 * alone, and VariableSeekCompleteAdapter sets that on PhoenixPlayer.
 */
package com.hpplay.sdk.sink.player;

import lebotv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Passes IjkMediaPlayer's seek completion on to VariableIJKPlayer's listener.
 */
class SeekCompleteListenerAdapter implements IMediaPlayer.OnSeekCompleteListener {

    final VariableIJKPlayer player;

    SeekCompleteListenerAdapter(VariableIJKPlayer player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        // Dropped when no listener is set.
        if (player.mOnSeekCompleteListener != null) {
            player.mOnSeekCompleteListener.onSeekComplete(player);
        }
    }
}
