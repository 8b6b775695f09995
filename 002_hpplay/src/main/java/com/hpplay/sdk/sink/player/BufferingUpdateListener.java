package com.hpplay.sdk.sink.player;

/**
 * Called with the buffered percentage of the media.
 */
public interface BufferingUpdateListener {
    /**
     * Reports the wrapping ILelinkPlayer, not the engine that raised the event.
     */
    void onBufferingUpdate(ILelinkPlayer player, int percent);
}
