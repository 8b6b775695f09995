/*
 * Swaps the IjkMediaPlayer argument for the wrapping VariableIJKPlayer before forwarding.
 */
package com.hpplay.sdk.sink.player;

import lebotv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Passes an IjkMediaPlayer info code on to VariableIJKPlayer's listener.
 */
class InfoListenerAdapter implements IMediaPlayer.OnInfoListener {

    final VariableIJKPlayer player;

    InfoListenerAdapter(VariableIJKPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // With no listener the code is reported unhandled (false); otherwise the listener's answer
        // is returned as is.
        return player.mOnInfoListener != null && player.mOnInfoListener.onInfo(player, what, extra);
    }
}
