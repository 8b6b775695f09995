/*
 * Forwards completion with the PhoenixPlayer in place of the inner player and, unlike
 * LelinkCompletionResetRelay, leaves the position untouched.
 */
package com.hpplay.sdk.sink.player;

/**
 * Passes the mirror player's completion on to PhoenixPlayer's listener.
 */
class LelinkCompletionRelay implements CompletionListener {

    final PhoenixPlayer player;

    LelinkCompletionRelay(PhoenixPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(ILelinkPlayer lelinkPlayer) {
        // Dropped when no listener is set.
        if (player.mOnCompletionListener != null) {
            player.mOnCompletionListener.onCompletion(player);
        }
    }
}
