/*
 * Captures a frame from a GlDecoderSurface, encodes it as JPEG and reports it to the session's
 * snapshot listener. takeSnapShot throttles requests, picks a power-of-two sample size from free
 * heap, sets the capture size and asks the surface to prepare. The surface then delivers pixels to
 * onSnapshot, which checks memory again, builds an RGB_565 bitmap and compresses it. The listener
 * gets code 3 with the JPEG bytes, 4 on memory or encoding failure, and 5 when prepare fails.
 */
package com.hpplay.sdk.sink.business.player;

import android.graphics.Bitmap;

import com.hpplay.sdk.sink.api.ISnapShotListener;
import com.hpplay.sdk.sink.player.GlDecoderSurface;
import com.hpplay.sdk.sink.player.SnapshotListener;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.ByteArrayOutputStream;

public class SnapShotTask implements SnapshotListener {
    private final String tag = "SnapShotTask";

    /**
     * Surface that captures frames; takeSnapShot does nothing until setPlayer has set it.
     */
    private GlDecoderSurface player;


    /**
     * Time in ms of the last request that passed the 5-second check; -1 lets the first request
     * through.
     */
    private long lastSnapTime = -1;
    /**
     * Size from setSize; until it is non-zero, findSampleSize returns -1 and every request ends
     * with code 4.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Taken from the Session when the task is created, and taken again in onSnapshot just before
     * the JPEG is delivered.
     */
    private ISnapShotListener listener = Session.getInstance().snapShotListener;


    /**
     * 每5秒最多截图一次，按当前可用内存计算采样比例
     */
    public int takeSnapShot() {
        // Stays -1 when there is no player or the request falls inside the 5-second window;
        // becomes 0 once a capture was attempted or refused for memory.
        int ret = -1;
        if (player != null) {
            if ((System.currentTimeMillis() - lastSnapTime) >= 5000) {
                lastSnapTime = System.currentTimeMillis();
                int sampleSize = computeSampleSize(width, height);
                // A result below 1 means too little memory or no size yet, so the listener gets
                // code 4 instead of a capture.
                if(sampleSize >= 1){
                    player.setCaptureSize(width/sampleSize, height/sampleSize);
                    // On true the pixels arrive later through onSnapshot, because setPlayer
                    // registered this task as the surface's listener.
                    if(!player.prepareSnapshot()){
                        if(listener != null) {
                            listener.onSnapShot(5, null);
                        }
                    }
                } else {
                    if(listener != null) {
                        SinkLog.w(tag,"snapShot this is no valid memory");
                        listener.onSnapShot(4, null);
                        ret = 0;
                    }
                }
                ret = 0;
            }
        }
        return ret;
    }

    public void setPlayer(GlDecoderSurface player) {
        this.player = player;
        // player must be non-null here, since the listener is set on it straight away.
        this.player.setSnapshotListener(this);
    }


    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    @Override
    public void onSnapshot(int[] pixel, int stride, int w, int h) {
        // Free heap estimate: the heap limit minus the allocated heap plus the free part of it.
        // The frame is refused unless more than w*h*4 bytes remain.
        long leaveMemory = Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory();
        if (leaveMemory <= w * h * 4) {
            SinkLog.w(tag,  "onSnapshot this is no enough memory " + leaveMemory);
            if (listener != null) {
                listener.onSnapShot(4, null);
            }
            return;
        }
        // Pixels are read from offset 0 using the given row stride; RGB_565 stores 2 bytes per
        // pixel.
        Bitmap bitmap = Bitmap.createBitmap(pixel, 0, stride, w, h, Bitmap.Config.RGB_565);

        if (bitmap == null) {
            SinkLog.w(tag,  "onSnapshot create bitmap failed");
            if (listener != null) {
                listener.onSnapShot(4, null);
            }
            return;
        }
        listener = Session.getInstance().snapShotListener;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 50; an empty byte array is reported as code 4.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        byte[] result = baos.toByteArray();
        if (result.length > 0) {
            if (listener != null) {
                listener.onSnapShot(3, result);
            }
        } else {
            if (listener != null) {
                listener.onSnapShot(4, null);
            }
        }
        // Every path after a bitmap is created reaches this recycle, which frees its pixels once
        // the JPEG bytes exist.
        bitmap.recycle();
    }

    /**
     * Recursively doubles ratio until a frame of 4 bytes per pixel, divided by ratio, is smaller
     * than memory. Returns -1 if memory is no more than w+h or either side is not positive.
     */
    private int findSampleSize(long memory, int w, int h, int ratio) {
        if (memory <= w + h || w <= 0 || h <= 0) {
            return -1;
        }
        // Example: a 1920x1080 surface needs 8294400 bytes. With 4194304 bytes offered, ratio 1
        // fails and ratio 2 gives 4147200, so the capture is 960x540.
        if ((w * h * 4) / ratio < memory) {
            return ratio;
        }
        ratio = findSampleSize(memory, w, h, ratio * 2);
        return ratio;
    }

    //TODO 根据当前可用内存来考虑当前采样质量
    private int computeSampleSize(int w, int h) {
        // Only an eighth of the estimated free heap is offered to findSampleSize.
        long leaveMemory = Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory();
        SinkLog.i(tag,  "onSnapshot memory: " + leaveMemory);
        return findSampleSize(leaveMemory / 8, w, h, 1);
    }
}
