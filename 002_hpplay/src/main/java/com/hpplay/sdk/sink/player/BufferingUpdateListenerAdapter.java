/*
 * Swaps the IjkMediaPlayer argument for the wrapping VariableIJKPlayer, so listeners see the
 * wrapper.
 */
package com.hpplay.sdk.sink.player;

import lebotv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Passes IjkMediaPlayer's buffered percentage on to VariableIJKPlayer's listener.
 */
class BufferingUpdateListenerAdapter implements IMediaPlayer.OnBufferingUpdateListener {

    final VariableIJKPlayer player;

    BufferingUpdateListenerAdapter(VariableIJKPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // Read on every callback; with no listener set, the update is dropped.
        if (player.mOnBufferingUpdateListener != null) {
            player.mOnBufferingUpdateListener.onBufferingUpdate(player, percent);
        }
    }
}
