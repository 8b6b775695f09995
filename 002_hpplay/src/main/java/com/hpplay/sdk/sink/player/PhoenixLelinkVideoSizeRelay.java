package com.hpplay.sdk.sink.player;

/**
 * Passes the IJK or mirror player's video size on to PhoenixPlayer's listener.
 */
class PhoenixLelinkVideoSizeRelay implements VideoSizeListener {

    final PhoenixPlayer player;

    PhoenixLelinkVideoSizeRelay(PhoenixPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(ILelinkPlayer lelinkPlayer, int width, int height) {
        // Reports PhoenixPlayer in place of the inner player.
        if (player.mOnVideoSizeChangedListener != null) {
            player.mOnVideoSizeChangedListener.onVideoSizeChanged(player, width, height);
        }
    }
}
