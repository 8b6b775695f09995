package com.hpplay.sdk.sink.player;

/**
 * Called with an info code such as buffering start or end (ILelinkPlayer.MEDIA_INFO_*).
 */
public interface InfoListener {
    /**
     * Return true if the info code was handled.
     */
    boolean onInfo(ILelinkPlayer player, int what, int extra);
}
