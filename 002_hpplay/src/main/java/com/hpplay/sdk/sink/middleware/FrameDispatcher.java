/*
 * Shifts decoded video timestamps so they count from a shared start point, then passes every video
 * and audio frame to the session's frameCallback if one is set. The first nonzero pts from either
 * stream sets startPts, and resetStartTime clears it so the next frame starts a new base.
 */
package com.hpplay.sdk.sink.middleware;

import com.hpplay.sdk.sink.feature.AudioFrame;
import com.hpplay.sdk.sink.feature.IFrameCallback;
import com.hpplay.sdk.sink.feature.VideoFrame;
import com.hpplay.sdk.sink.store.Session;

public class FrameDispatcher implements IFrameCallback {
    private Session mPlayerSession = Session.getInstance();
    private long startPts = 0;
    private long lastVideoPts, lastAudioPts, firstVideoPts = 0;


    @Override
    public void onDecodedVideoFrame(String key, VideoFrame mediaFrame) {
        if (mediaFrame.yuvData != null) {
            if (startPts == 0 && mediaFrame.yuvData != null) {
                startPts = mediaFrame.yuvData.pts;
            }
            // Example: a first video pts of 5000 sets startPts to 5000, so that frame goes out as
            // 0 and a later pts of 5040 goes out as 40. Audio frames can set the start point, but
            // their own pts is passed on unchanged.
            mediaFrame.yuvData.pts -= startPts;
        }
        if (mPlayerSession.frameCallback != null) {
            mPlayerSession.frameCallback.onDecodedVideoFrame(key, mediaFrame);
        }
    }

    @Override
    public void onDecodedAudioFrame(String key, AudioFrame mediaData) {
        if (startPts == 0) {
            startPts = mediaData.pts;
        }
        if (mPlayerSession.frameCallback != null) {
            mPlayerSession.frameCallback.onDecodedAudioFrame(key, mediaData);
        }
    }

    public void resetStartTime() {
        this.startPts = 0;
    }
}
