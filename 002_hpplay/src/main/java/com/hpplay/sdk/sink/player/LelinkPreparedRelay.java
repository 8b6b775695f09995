package com.hpplay.sdk.sink.player;

/**
 * Marks the IJK or mirror player prepared and tells PhoenixPlayer's listener.
 */
class LelinkPreparedRelay implements PreparedListener {

    final PhoenixPlayer player;

    LelinkPreparedRelay(PhoenixPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(ILelinkPlayer lelinkPlayer) {
        // Set to 2 (prepared) before the listener runs, so a start() called from onPrepared sees
        // the prepared state.
        player.mState = 2;
        if (player.mOnPreparedListener != null) {
            player.mOnPreparedListener.onPrepared(player);
        }
    }
}
