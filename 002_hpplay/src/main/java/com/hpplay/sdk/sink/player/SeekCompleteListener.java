package com.hpplay.sdk.sink.player;

/**
 * Called when a seek has finished.
 */
public interface SeekCompleteListener {
    void onSeekComplete(ILelinkPlayer player);
}
