package com.hpplay.sdk.sink.player;

/**
 * At the end of IJK playback, reports the full duration as the position, then tells PhoenixPlayer's listener.
 */
class LelinkCompletionResetRelay implements CompletionListener {

    final PhoenixPlayer player;

    LelinkCompletionResetRelay(PhoenixPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(ILelinkPlayer lelinkPlayer) {
        // Runs before the listener, so a position read inside onCompletion already equals the
        // duration.
        player.resetDuration();
        if (player.mOnCompletionListener != null) {
            player.mOnCompletionListener.onCompletion(player);
        }
    }
}
