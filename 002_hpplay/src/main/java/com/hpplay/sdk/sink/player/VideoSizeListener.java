package com.hpplay.sdk.sink.player;

/**
 * Called when the video size is known or changes.
 */
public interface VideoSizeListener {
    /**
     * May be called again for each later change, so a handler should replace any size it kept.
     */
    void onVideoSizeChanged(ILelinkPlayer player, int width, int height);
}
