package com.hpplay.sdk.sink.feature;

/**
 * Decoded mirror frames for the app, keyed by the session key.
 */
public interface IFrameCallback {

    void onDecodedVideoFrame(String key, VideoFrame frame);

    void onDecodedAudioFrame(String key, AudioFrame frame);
}
