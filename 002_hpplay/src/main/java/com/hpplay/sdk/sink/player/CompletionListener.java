package com.hpplay.sdk.sink.player;

/**
 * Called when playback reaches the end of the media.
 */
public interface CompletionListener {
    void onCompletion(ILelinkPlayer player);
}
