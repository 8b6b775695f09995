package com.hpplay.sdk.sink.player;

/**
 * Ends the IJK or mirror player's seek, so canSeek is true again, and tells PhoenixPlayer's listener.
 */
class VariableSeekCompleteAdapter implements SeekCompleteListener {

    final PhoenixPlayer player;

    VariableSeekCompleteAdapter(PhoenixPlayer player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete(ILelinkPlayer lelinkPlayer) {
        // Set before the listener, so a seek started from onSeekComplete is accepted.
        player.isSeekComplete = true;
        if (player.mOnSeekCompleteListener != null) {
            player.mOnSeekCompleteListener.onSeekComplete(player);
        }
    }
}
