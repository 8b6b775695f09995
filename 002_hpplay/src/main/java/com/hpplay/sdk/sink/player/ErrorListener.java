package com.hpplay.sdk.sink.player;

/**
 * Called on a playback error; returns whether the error was handled.
 */
public interface ErrorListener {
    /**
     * Return true if the error was handled. Otherwise the player goes on with its own error
     * handling.
     */
    boolean onError(ILelinkPlayer player, int what, int extra);
}
