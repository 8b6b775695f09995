/*
 * Callback that receives one captured video frame, its size and its presentation timestamp.
 */
package com.hpplay.sdk.sink.player;

import java.nio.ByteBuffer;

public interface FrameCaptureListener {
    void onCaptureFrame(ByteBuffer frame, int width, int height, long pts);
}
