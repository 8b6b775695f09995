/*
 * Ties the PlayerView's playback to the life of its surface. Creating the surface stores the
 * holder and opens the video. Size changes go to the decoder surface and the snapshot task.
 * Destroying the surface clears the holder and stops playback.
 */
package com.hpplay.sdk.sink.business.player;

import android.view.SurfaceHolder;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class PlayerSurfaceCallback implements SurfaceHolder.Callback {

    final PlayerView view;

    PlayerSurfaceCallback(PlayerView view) {
        this.view = view;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        SinkLog.i("PlayerView", "surfaceChanged");
        view.decoderSurface.setSize(width, height);
        // SnapShotTask uses this size as its full-resolution capture size before sampling.
        view.snapShotTask.setSize(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        SinkLog.i("PlayerView", "surfaceCreated");
        view.surfaceHolder = holder;
        view.openVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        SinkLog.i("PlayerView", "surfaceDestroyed");
        view.surfaceHolder = null;
        view.stop();
    }

}
