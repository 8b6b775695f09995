package com.hpplay.sdk.sink.player;

import lebotv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Passes an IjkMediaPlayer error on to VariableIJKPlayer's listener; unhandled without one.
 */
class ErrorListenerAdapter implements IMediaPlayer.OnErrorListener {

    final VariableIJKPlayer player;

    ErrorListenerAdapter(VariableIJKPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Without a listener this returns false, leaving the error unhandled.
        return player.mOnErrorListener != null && player.mOnErrorListener.onError(player, what, extra);
    }
}
