/*
 * A plain data holder handed to IFrameCallback.onDecodedVideoFrame; readers check type before
 * choosing between rawData and yuvData.
 */
package com.hpplay.sdk.sink.feature;

import java.nio.ByteBuffer;

/**
 * A video frame: type 1000 carries rawData (H.264), 1001 carries yuvData.
 */
public class VideoFrame {
    public int type;
    public RawData rawData;
    public YUVData yuvData;

    /**
     * Encoded frame bytes with their byte count, dimensions and presentation timestamp.
     */
    public static class RawData {
        public byte[] data;
        public int length;
        public int width;
        public int height;
        public long pts;
    }

    public static class YUVData {
        public ByteBuffer byteBuffer;
        public int width;
        public int height;
        public long pts;
    }
}
