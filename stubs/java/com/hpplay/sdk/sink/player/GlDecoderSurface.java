package com.hpplay.sdk.sink.player;

import android.view.Surface;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Stand-in for the GL decoder surface. The GL renderer that draws decoded frames onto the display
 * and feeds each texture to TextureCapture is not rebuilt, so isSupported() is false, start()
 * returns null (the player draws straight onto the SurfaceHolder), and no frame or snapshot ever
 * reaches the listeners.
 */
public class GlDecoderSurface {
    private static final String TAG = "GlDecoderSurface";

    public static boolean isSupported() {
        return false;
    }

    /**
     * Returns the surface the decoder should draw into, or null to use the display's holder.
     */
    public Surface start(Surface display, int captureType) {
        SinkLog.i(TAG, "start captureType: " + captureType + ", no GL renderer");
        return null;
    }

    public void stop() {
    }

    public void setSize(int width, int height) {
    }

    public void setCaptureFrameListener(FrameCaptureListener listener) {
    }

    public void setCaptureSize(int width, int height) {
    }

    /**
     * Returns false: without the renderer there is no frame to capture.
     */
    public boolean prepareSnapshot() {
        return false;
    }

    public void setSnapshotListener(SnapshotListener listener) {
    }
}
