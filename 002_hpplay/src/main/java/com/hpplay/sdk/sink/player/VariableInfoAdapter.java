package com.hpplay.sdk.sink.player;

/**
 * Passes an IJK or mirror player info code on to PhoenixPlayer's listener.
 */
class VariableInfoAdapter implements InfoListener {

    final PhoenixPlayer player;

    VariableInfoAdapter(PhoenixPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(ILelinkPlayer lelinkPlayer, int what, int extra) {
        // Returns false when no listener is set.
        return player.mOnInfoListener != null && player.mOnInfoListener.onInfo(player, what, extra);
    }
}
