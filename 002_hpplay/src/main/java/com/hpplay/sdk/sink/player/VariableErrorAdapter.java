package com.hpplay.sdk.sink.player;

/**
 * Passes an IJK or mirror player error on to PhoenixPlayer's listener; unhandled without one.
 */
class VariableErrorAdapter implements ErrorListener {

    final PhoenixPlayer player;

    VariableErrorAdapter(PhoenixPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(ILelinkPlayer lelinkPlayer, int what, int extra) {
        // Returns false, meaning unhandled, when no listener is set.
        return player.mOnErrorListener != null && player.mOnErrorListener.onError(player, what, extra);
    }
}
