/*
 * Swaps the IjkMediaPlayer argument for the wrapping VariableIJKPlayer before forwarding.
 */
package com.hpplay.sdk.sink.player;

import lebotv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Passes IjkMediaPlayer's completion on to VariableIJKPlayer's listener.
 */
class CompletionListenerAdapter implements IMediaPlayer.OnCompletionListener {

    final VariableIJKPlayer player;

    CompletionListenerAdapter(VariableIJKPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Read on each completion, so a listener set after registration still gets it; with none
        // set, nothing happens.
        if (player.mOnCompletionListener != null) {
            player.mOnCompletionListener.onCompletion(player);
        }
    }
}
