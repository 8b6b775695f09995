/*
 * Player contract: attach one of four render targets, set a url, start and stop playback, and
 * receive events through a PlayerListener.
 */
package com.hpplay.happyplay.aw.media;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

/**
 * @desc function: 性能检测用的播放器
 */
public interface MirrorPlayer {
    void setSurfaceView(SurfaceView surfaceView);

    void setGLSurfaceView(GLSurfaceView glSurfaceView);

    void setTextureView(TextureView textureView);

    void setSurfaceHolder(SurfaceHolder surfaceHolder);

    void setUrl(String url);

    void start();

    void stop();

    void setCallback(PlayerListener callback);
}
