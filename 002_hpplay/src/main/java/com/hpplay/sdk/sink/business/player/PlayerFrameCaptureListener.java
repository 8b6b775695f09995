/*
 * Wraps each captured decoded frame in a VideoFrame of type 1001 that holds YUV data: the buffer,
 * width, height and timestamp. It hands the frame to the session's frame dispatcher under the
 * current playInfo key.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.feature.VideoFrame;
import com.hpplay.sdk.sink.player.FrameCaptureListener;

import java.nio.ByteBuffer;

class PlayerFrameCaptureListener implements FrameCaptureListener {

    final PlayerView view;

    PlayerFrameCaptureListener(PlayerView view) {
        this.view = view;
    }

    @Override
    public void onCaptureFrame(ByteBuffer byteBuffer, int width, int height, long pts) {
        // Without a session frame callback the frame is dropped and no VideoFrame is built.
        if (view.session.frameCallback != null) {
            VideoFrame frame = new VideoFrame();
            VideoFrame.YUVData data = new VideoFrame.YUVData();
            data.byteBuffer = byteBuffer;
            data.width = width;
            data.height = height;
            data.pts = pts;
            frame.yuvData = data;
            frame.type = 1001;
            view.session.getFrameDispatcher().onDecodedVideoFrame(view.playInfo.getKey(), frame);
        }
    }

}
