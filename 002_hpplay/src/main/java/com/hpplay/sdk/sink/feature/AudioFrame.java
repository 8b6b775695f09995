package com.hpplay.sdk.sink.feature;

/**
 * An audio frame: type 2000 PCM, 2001 AAC.
 */
public class AudioFrame {
    public byte[] audioData;
    /**
     * Count of valid bytes in audioData.
     */
    public int length;
    public long pts;
    public int type;
}
