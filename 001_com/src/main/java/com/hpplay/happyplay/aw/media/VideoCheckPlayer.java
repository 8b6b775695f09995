/*
 * Wraps an Android MediaPlayer for playback checks. A render target is attached through one of the
 * setters; once its surface exists, start builds a fresh MediaPlayer on the stored url and
 * prepares it asynchronously, and onPrepared begins playback. Surface loss, errors and each new
 * start release the previous player, so at most one is alive at a time. setUrl must come before
 * the surface setters, because an already ready surface starts playback at once. MediaPlayer
 * events reach the PlayerListener tagged with the current url.
 */
package com.hpplay.happyplay.aw.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.hpplay.happyplay.app.util.LogUtil;

/**
 * 视频性能检测播放器：给定地址后，在设置的画面上就绪即开始播放
 */
public class VideoCheckPlayer implements MirrorPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    private static final String TAG = "VideoCheckPlayer";
    private MediaPlayer mediaPlayer;
    private PlayerListener callback;
    private String url;
    /**
     * Target surface handed to each new MediaPlayer; set by the surface setters just before start.
     */
    private Surface surface;

    public VideoCheckPlayer(Context context) {
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        // Both SurfaceView and GLSurfaceView render through their SurfaceHolder, so they share one
        // path.
        setSurfaceHolder(surfaceView.getHolder());
    }

    @Override
    public void setGLSurfaceView(GLSurfaceView glSurfaceView) {
        setSurfaceHolder(glSurfaceView.getHolder());
    }

    @Override
    public void setTextureView(TextureView textureView) {
        // An already available texture starts playback now; otherwise the listener waits for it.
        if (textureView.isAvailable()) {
            surface = new Surface(textureView.getSurfaceTexture());
            start();
            return;
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                start();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                stop();
                // Returning true lets the TextureView release the SurfaceTexture itself once the
                // player is gone.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    /**
     * 画面已创建时立即播放，否则在画面创建后播放
     */
    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        Surface current = surfaceHolder.getSurface();
        // An already valid surface means surfaceCreated has fired and will not come to a newly
        // added callback, so start now.
        if (current != null && current.isValid()) {
            surface = current;
            start();
            return;
        }
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surface = holder.getSurface();
                start();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Releasing here keeps the player from drawing into a destroyed surface.
                stop();
            }
        });
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void start() {
        // Any previous player is released first, so a recreated surface or repeated start never
        // leaves two players running.
        stop();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setSurface(surface);
            // Returns at once; playback begins later in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.logException(TAG, e);
            // Any setup exception is reported as -202 through the same onError path, which also
            // releases the half-built player.
            onError(mediaPlayer, -202, 0);
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            try {
                // release can throw on a broken player; it is logged and the reference is still
                // cleared.
                mediaPlayer.release();
            } catch (Exception e) {
                LogUtil.logException(TAG, e);
            }
            // Nulling makes stop repeatable and lets later calls see there is no live player.
            mediaPlayer = null;
        }
    }

    @Override
    public void setCallback(PlayerListener callback) {
        this.callback = callback;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts before the listener hears of it.
        mp.start();
        if (callback != null) {
            callback.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (callback != null) {
            // The url reported is the one stored now, which may differ if setUrl ran after start.
            callback.onCompletion(url);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The failed player is released before the listener runs, so a listener that restarts
        // finds no stale player.
        stop();
        if (callback != null) {
            callback.onError(url, what);
        }
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (callback != null) {
            callback.onInfo(url, what);
        }
        // Info codes are forwarded as-is; false tells MediaPlayer they were not handled.
        return false;
    }
}
