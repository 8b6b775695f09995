/*
 * Swaps the IjkMediaPlayer argument for the wrapping VariableIJKPlayer; width and height pass
 * through unchanged.
 */
package com.hpplay.sdk.sink.player;

import lebotv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Passes IjkMediaPlayer's video size on to VariableIJKPlayer's listener.
 */
class VideoSizeChangedListenerAdapter implements IMediaPlayer.OnVideoSizeChangedListener {

    final VariableIJKPlayer player;

    VideoSizeChangedListenerAdapter(VariableIJKPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
        // Read at each size change, so a listener set later still gets the next size; with none
        // set, the size is dropped.
        if (player.mOnVideoSizeChangedListener != null) {
            player.mOnVideoSizeChangedListener.onVideoSizeChanged(player, width, height);
        }
    }
}
