package com.hpplay.sdk.sink.feature;

/**
 * Decoded frames of a cast, keyed by its play key.
 */
public interface IFrameCallback {

    /**
     * The same key ties a cast's video frames to its audio frames.
     */
    void onDecodedVideoFrame(String key, VideoFrame frame);

    void onDecodedAudioFrame(String key, AudioFrame frame);
}
