package com.hpplay.sdk.sink.player;

/**
 * Passes the IJK or mirror player's buffered percentage on to PhoenixPlayer's listener.
 */
class LelinkBufferingRelay implements BufferingUpdateListener {

    final PhoenixPlayer player;

    LelinkBufferingRelay(PhoenixPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(ILelinkPlayer lelinkPlayer, int percent) {
        // Reports PhoenixPlayer in place of the inner IJK or mirror player.
        if (player.mOnBufferingUpdateListener != null) {
            player.mOnBufferingUpdateListener.onBufferingUpdate(player, percent);
        }
    }
}
