package com.hpplay.sdk.sink.player;

/**
 * Called once the player is prepared and can start.
 */
public interface PreparedListener {
    void onPrepared(ILelinkPlayer player);
}
