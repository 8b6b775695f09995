/*
 * Wraps a MediaPlayer in a RelativeLayout that hosts either a TextureView or a SurfaceView, chosen
 * once in initView from the device product string. Playback needs both a URI and a surface. The
 * setVideo* methods store the URI and call openVideo, and the surface callbacks call openVideo
 * again (the SurfaceView path after a 100 ms scheduled task), so whichever of the two arrives last
 * actually creates the player. openVideo installs inner listeners that update currentState and
 * then forward to the caller's listeners. targetState records what the caller asked for, so
 * onPrepared can start playback that start() requested before preparation finished.
 */
package com.hpplay.happyplay.aw.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.TaskScheduler;
import com.hpplay.happyplay.app.util.TaskScheduler.TaskCallback;

import java.io.File;
import java.util.Map;

public class LeboVideoView extends RelativeLayout {
    /**
     * Logger Tag
     */
    private String TAG = "LeboVideoView";
    private SurfaceView surfaceView;
    private TextureView textureView;
    /**
     * Listener for the TextureView path; it keeps the SurfaceTexture in a field so openVideo can
     * wrap it in a Surface for the player.
     */
    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Logger.info(TAG, "onSurfaceTextureAvailable");
            surfaceTexture = surface;

            surfaceWidth = width;
            surfaceHeight = height;

            // Sizes the view from the surface dimensions before any video size is known; the video
            // size listener and onPrepared resize it again once the player reports real
            // dimensions.
            adjustVideoSize(width, height);

            boolean isValidState = (targetState == STATE_PLAYING);
            boolean hasValidSize = (videoWidth == width && videoHeight == height);

            // Since surfaceTexture is now set, openVideo goes ahead if a URI is already stored;
            // otherwise it returns early and a later setVideo* call opens the player.
            reloadVideo();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            Logger.info(TAG, "onSurfaceTextureSizeChanged");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Logger.info(TAG, "onSurfaceTextureDestroyed");
            // The texture is cleared first so a later openVideo returns early until a new texture
            // arrives; releasePlayer(true) also resets targetState, so playback does not restart
            // on its own.
            surfaceTexture = null;
            releasePlayer(true);

            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };
    /**
     * 视频资源地址
     */
    String videoPath = null;
    MediaMetadataRetriever metadataRetriever = null;
    private Context context;
    /**
     * 当前状态
     */
    private int currentState;
    /**
     * 目标状态
     */
    private int targetState;
    /**
     * 视频状态
     */
    private static final int STATE_ERROR = -1;
    /**
     * isInPlaybackState treats IDLE, PREPARING and ERROR as not ready; PREPARED, PLAYING, PAUSED
     * and COMPLETED all allow calls into the player.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;
    /**
     * SurfaceHolder
     */
    private SurfaceHolder surfaceHolder = null;
    /**
     * MediaPlayer
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * 视频宽度
     */
    private int videoWidth;
    /**
     * 视频高度
     */
    private int videoHeight;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 屏幕高度
     */
    private int screenHeight;
    /**
     * Set by both surface paths and compared with the video size in surfaceChanged before playback
     * is started there.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * 缓冲指示器
     */
    private View bufferingIndicator = null;
    /**
     * MediaPlayer.OnPreparedListener
     */
    private MediaPlayer.OnPreparedListener preparedListener;
    /**
     * MediaPlayer.OnVideoSizeChangedListener
     */
    private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    /**
     * MediaPlayer.OnVideoSizeChangedListener
     */
    MediaPlayer.OnVideoSizeChangedListener innerVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // The size is read back from the player rather than taken from the arguments; a zero
            // dimension skips resizing, so adjustVideoSize is never given a 0 by this path.
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            if (videoWidth != 0 && videoHeight != 0) {
                adjustVideoSize(videoWidth, videoHeight);
            }
            if (videoSizeChangedListener != null) {
                // The caller receives the mediaPlayer field, not the mp argument, together with
                // the original width and height.
                videoSizeChangedListener.onVideoSizeChanged(mediaPlayer, width, height);
            }

        }
    };
    /**
     * MediaPlayer.OnPreparedListener
     */
    MediaPlayer.OnPreparedListener innerPreparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // The state moves to PREPARED before the caller's listener runs, so getDuration, start
            // and seeking already work inside the caller's onPrepared.
            currentState = STATE_PREPARED;

            // These back canPause, canSeekBackward and canSeekForward; they start false and become
            // true after the first successful prepare.
            pausable = true;
            seekBackwardable = true;
            seekForwardable = true;

            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                adjustVideoSize(videoWidth, videoHeight);
                boolean hasValidSize = (surfaceWidth == videoWidth && surfaceHeight == videoHeight);

                // start() called before preparation only recorded targetState PLAYING, so this is
                // where that deferred request actually starts the player; both branches behave the
                // same.
                if (targetState == STATE_PLAYING) {
                    start();
                }
            } else {
                if (targetState == STATE_PLAYING) {
                    start();
                }
            }
        }
    };
    /**
     * MediaPlayer.OnCompletionListener
     */
    private MediaPlayer.OnCompletionListener completionListener;
    /**
     * MediaPlayer.OnCompletionListener
     */
    private MediaPlayer.OnCompletionListener innerCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // COMPLETED still counts as a playback state, so a later start() calls into the player
            // again instead of only recording the target.
            currentState = STATE_COMPLETED;
            targetState = STATE_COMPLETED;
            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    };
    /**
     * MediaPlayer.OnErrorListener
     */
    private MediaPlayer.OnErrorListener errorListener;
    /**
     * MediaPlayer.OnErrorListener
     */
    private MediaPlayer.OnErrorListener innerErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
            // Both states become ERROR, which makes isInPlaybackState false until openVideo
            // prepares a new player.
            Logger.info(TAG, "Error: " + framework_err + "," + impl_err);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;

            if (errorListener != null) {
                if (errorListener.onError(mediaPlayer, framework_err, impl_err)) {
                    return true;
                }
            }
            // Returning true tells MediaPlayer the error was handled, so it does not go on to call
            // the completion listener; the result is true whatever the caller's listener returns.
            return true;
        }

    };
    /**
     * MediaPlayer.OnBufferingUpdateListener
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    /**
     * MediaPlayer.OnBufferingUpdateListener
     */
    private MediaPlayer.OnBufferingUpdateListener innerBufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // The value is kept for getBufferPercentage; a report of 0 percent shows the
            // indicator, and nothing in this listener hides it again.
            bufferPercentage = percent;
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
            if (percent == 0) {
                showBufferingIndicator();
            }
        }
    };
    /**
     * 缓存百分比
     */
    private int bufferPercentage;
    /**
     * MediaPlayer.OnSeekCompleteListener
     */
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    /**
     * MediaPlayer.OnInfoListener
     */
    private MediaPlayer.OnInfoListener infoListener;
    /**
     * MediaPlayer.OnInfoListener
     */
    private MediaPlayer.OnInfoListener innerInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int arg1, int arg2) {
            // A caller-supplied info listener fully replaces the built-in handling below, so the
            // buffering indicator and the automatic pause and resume then do not happen; the
            // method returns true in every case.
            if (infoListener != null) {
                infoListener.onInfo(mp, arg1, arg2);
            } else {
                if (mediaPlayer == null) {
                    return true;
                }
                if (arg1 == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    if (bufferingIndicator != null) {
                        bufferingIndicator.setVisibility(VISIBLE);
                    }
                    // pause() sets targetState to PAUSED and the matching start() on BUFFERING_END
                    // sets it back to PLAYING, so a buffering stall is seen as an explicit pause
                    // and resume.
                    pause();

                } else if (arg1 == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (bufferingIndicator != null) {
                        bufferingIndicator.setVisibility(INVISIBLE);

                    }
                    start();

                }
            }
            return true;
        }
    };
    /**
     * MediaPlayer.OnSeekCompleteListener
     */
    private MediaPlayer.OnSeekCompleteListener innerSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            Logger.info(TAG, "onSeekComplete");

            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(mp);
            }
        }
    };
    /**
     * SurfaceTexture
     */
    private SurfaceTexture surfaceTexture;

    /**
     * Picks a size from a measure spec: with defaultSize 300, AT_MOST 200 gives 200, EXACTLY 200
     * gives 200 and UNSPECIFIED gives 300.
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED://如果没有指定大小，就设置为默认大小
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST://如果测量模式是最大取值为size
                result = Math.min(defaultSize, specSize);
                break;
            case MeasureSpec.EXACTLY://如果是固定的大小，那就不要去改变它
                result = specSize;
                break;
        }
        return result;
    }


    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Replaces the stored player without installing the inner listeners or changing currentState;
     * stopPlayback and releasePlayer later release whatever player is stored here.
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * The two-argument constructor passes defStyle 0 to the three-argument one, so every
     * constructor ends in initView.
     */
    public LeboVideoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LeboVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public LeboVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        videoWidth = 0;
        videoHeight = 0;

        // The screen size is read once here; adjustVideoSize scales against these stored values.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;


        // One LayoutParams object is shared by applyLayoutParams and adjustVideoSize, which both
        // change its size and apply it again; CENTER_IN_PARENT keeps the scaled surface centred.
        videoLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Exactly one of textureView and surfaceView is created and it is never replaced, which is
        // why the rest of the class null-checks both.
        if (usesTextureView()) {
            Logger.info(TAG, "initVideoView TextureView");
            textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(surfaceTextureListener);
            addView(textureView, videoLayoutParams);
        } else {
            Logger.info(TAG, "initVideoView SurfaceView");

            surfaceView = new SurfaceView(context);
            surfaceView.getHolder().addCallback(surfaceHolderCallback);

            addView(surfaceView, videoLayoutParams);
        }
        // These overrides also pass the flag to the child view created above.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    /**
     * TextureView is used only when Build.PRODUCT contains "mst838"; every other device gets a
     * SurfaceView.
     */
    private boolean usesTextureView() {
        if (Build.PRODUCT.contains("mst838")) {
            return true;
        }
        return false;
    }

    /**
     * Mirrors the flag onto whichever child exists; the null checks cover the child that was never
     * created.
     */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        if (textureView != null) {
            textureView.setFocusable(focusable);
            textureView.setFocusableInTouchMode(focusable);
        }
        if (surfaceView != null) {
            surfaceView.setFocusable(focusable);
            surfaceView.setFocusableInTouchMode(focusable);
        }
    }

    /**
     * The child receives the touch-mode value for both its plain focusable flag and its touch-mode
     * flag.
     */
    @Override
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        super.setFocusableInTouchMode(focusableInTouchMode);
        if (textureView != null) {
            textureView.setFocusable(focusableInTouchMode);
            textureView.setFocusableInTouchMode(focusableInTouchMode);
        }
        if (surfaceView != null) {
            surfaceView.setFocusable(focusableInTouchMode);
            surfaceView.setFocusableInTouchMode(focusableInTouchMode);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (surfaceView != null) {
            surfaceView.setVisibility(visibility);
        }
        if (textureView != null) {
            textureView.setVisibility(visibility);
        }
    }

    private RelativeLayout.LayoutParams videoLayoutParams;

    /**
     * Only the width and height are copied, so the centring rule stays in place; the next
     * adjustVideoSize call overwrites these values.
     */
    public void applyLayoutParams(RelativeLayout.LayoutParams params) {
        videoLayoutParams.width = params.width;
        videoLayoutParams.height = params.height;

        if (surfaceView != null) {
            surfaceView.setLayoutParams(videoLayoutParams);
        }
        if (textureView != null) {
            textureView.setLayoutParams(videoLayoutParams);
        }
    }

    /**
     * Wider-than-tall sizes fill the screen width, all others fill the screen height. With a
     * 1920x1080 screen, 1280x720 gives 1920x1080; 720x1280 gives height 1080 and width
     * (1080/1280)*720 = 607.5, truncated to 607; a square size goes to the height branch.
     */
    private void adjustVideoSize(int iWidth, int iHeight) {
        int targetWidth;
        int targetHeight;
        if (iWidth > iHeight) {
            targetWidth = screenWidth;
            targetHeight = (int) (((float) screenWidth / (float) iWidth) * (float) iHeight);
        } else {
            targetHeight = screenHeight;
            targetWidth = (int) (((float) screenHeight / (float) iHeight) * (float) iWidth);
        }
        videoLayoutParams.width = targetWidth;
        videoLayoutParams.height = targetHeight;

        if (surfaceView != null) {
            surfaceView.setLayoutParams(videoLayoutParams);
        }
        if (textureView != null) {
            textureView.setLayoutParams(videoLayoutParams);
        }

    }

    /**
     * 设置视频地址
     *
     * @param path
     */
    public void setVideoPath(String path) {
        // The path is also kept for a file-existence log line in openVideo; setVideoURI on its own
        // does not clear it.
        Logger.info(TAG, "setVideoPath...");
        videoPath = path;
        setVideoURI(Uri.parse(path));
    }

    private Uri uri;
    private Map<String, String> headers;

    /**
     * 设置视频地址
     *
     * @param uri
     */
    public void setVideoURI(Uri uri) {
        setVideoWithHeaders(uri, null);
    }

    /**
     * 设置视频地址
     *
     * @param uri
     * @param headers
     */
    public void setVideoWithHeaders(Uri uri, Map<String, String> headers) {
        // Headers go straight to setDataSource; setVideoURI passes null here.
        this.uri = uri;
        this.headers = headers;

        // Without a surface openVideo returns early, and the stored uri is then opened by the
        // surface callback.
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Unlike releasePlayer, this calls stop() first, catches exceptions only around release, and
     * always clears targetState.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            Logger.info(TAG, "***************stopPlayback********************");
            mediaPlayer.stop();
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * Keeps the same MediaPlayer object but returns it to an idle state; targetState and audio
     * focus are left as they are, and a later openVideo releases this player before it creates a
     * new one.
     */
    public void resetPlayback() {
        Logger.info(TAG, "reset...");
        if (mediaPlayer != null) {
            Logger.info(TAG, "***************stopPlayback********************");
            mediaPlayer.stop();
            mediaPlayer.reset();
            currentState = STATE_IDLE;
        }
    }

    /**
     * Only has an effect on the SurfaceView path, since surfaceHolder stays null when a
     * TextureView is used.
     */
    public void setDisplay(boolean isopen) {
        Logger.info(TAG, "setDisplay...");
        if (isopen) {
            if (surfaceHolder != null && mediaPlayer != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
        } else {
            if (surfaceHolder != null && mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    }

    /**
     * 在可用的 Surface 上打开当前视频地址
     */
    private void openVideo() {
        Logger.info(TAG, "openVideo");
        Logger.info(TAG, "player type useTextureView: " + usesTextureView());
        // Precondition: a URI and at least one kind of surface; otherwise nothing happens and the
        // call is repeated later by the missing side.
        if (uri == null || (surfaceHolder == null && surfaceTexture == null)) {
            return;
        }

        // Broadcasts a pause command to the platform music service so other music playback stops
        // before this player takes audio focus.
        final Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        context.sendBroadcast(intent);

        // Drops any previous player but keeps targetState, so a start() requested earlier survives
        // a reopen or reloadVideo.
        releasePlayer(false);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(null,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        try {
            mediaPlayer = new MediaPlayer();

            // Attaches the player to whichever surface exists; at most one of the two is ever set.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            if (surfaceTexture != null) {
                mediaPlayer.setSurface(new Surface(surfaceTexture));
            }


            mediaPlayer.setOnPreparedListener(innerPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(innerVideoSizeChangedListener);
            // Clears the cached duration so getDuration queries the new player.
            duration = -1;
            mediaPlayer.setOnCompletionListener(innerCompletionListener);
            mediaPlayer.setOnErrorListener(innerErrorListener);
            mediaPlayer.setOnBufferingUpdateListener(innerBufferingListener);
            mediaPlayer.setOnSeekCompleteListener(innerSeekCompleteListener);
            mediaPlayer.setOnInfoListener(innerInfoListener);

            bufferPercentage = 0;

            Logger.info(TAG, "setDataSource...");
            mediaPlayer.setDataSource(context, uri, headers);
            if (videoPath != null) {
                File f = new File(videoPath);
                if (f.exists()) {
                    Logger.info(TAG, "file " + f.getAbsolutePath() + " path " + videoPath);
                }
            }

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setScreenOnWhilePlaying(true);

            Logger.info(TAG, "prepareAsync...");
            // prepareAsync returns at once; innerPreparedListener later moves the state from
            // PREPARING to PREPARED.
            mediaPlayer.prepareAsync();

            currentState = STATE_PREPARING;
        } catch (Exception ex) {
            // On any exception both states become ERROR and the inner error listener is called
            // directly, so the caller's error listener still learns of the failure.
            Logger.error(TAG, ex);
            Logger.e(TAG, "Unable to open content: " + uri, ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            innerErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
    }

    /**
     * 设置准备播放的监听
     *
     * @param l
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        // Caller listeners are read from their fields when the inner listeners run, so one set
        // after openVideo still takes effect.
        preparedListener = l;
    }

    /**
     * 设置播放完毕的监听
     *
     * @param l
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    /**
     * 设置播放异常的监听
     *
     * @param l
     */
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    /**
     * 设置更新缓存的监听
     *
     * @param l
     */
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        bufferingUpdateListener = l;
    }

    /**
     * 设置改变搜索位置的监听
     *
     * @param l
     */
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    /**
     * 设置信息监听
     *
     * @param l
     */
    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    /**
     * 设置视频尺寸更新监听
     *
     * @param l
     */
    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
        videoSizeChangedListener = l;
    }

    /**
     * SurfaceHolder.Callback
     */
    SurfaceHolder.Callback surfaceHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            // Playback starts here only if a player exists, start was requested, and the video
            // size exactly matches the surface size; start() itself still checks
            // isInPlaybackState.
            surfaceWidth = w;
            surfaceHeight = h;
            boolean isValidState = (targetState == STATE_PLAYING);
            boolean hasValidSize = (videoWidth == w && videoHeight == h);
            if (mediaPlayer != null && isValidState && hasValidSize) {
                start();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            // 延迟打开视频，重复创建时只保留最后一次
            TaskScheduler.getInstance().cancelTask("openvideo");
            // The fixed key "openvideo" is what lets cancelTask remove a previous pending open
            // before the new one is scheduled.
            TaskScheduler.getInstance().schedule("openvideo", 100L, playerTaskCallback);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The holder is cleared before release so a pending or later openVideo does not attach
            // to a destroyed surface.
            surfaceHolder = null;
            releasePlayer(true);
        }
    };

    /**
     * 释放播放器
     *
     * @param cleartargetstate 是否同时清除目标状态
     */
    private void releasePlayer(boolean cleartargetstate) {
        // reset is tried before release; if reset throws IllegalStateException, release is still
        // called from the catch. Audio focus is abandoned only when a player existed.
        Logger.info(TAG, "release...");
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (IllegalStateException ex) {
                Logger.error(TAG, ex);
                mediaPlayer.release();
            }
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (cleartargetstate) {
                targetState = STATE_IDLE;
            }
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * Returning false leaves touch and trackball events unconsumed by this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        return false;
    }

    /**
     * 开始
     */
    public void start() {
        // Before preparation this only records targetState PLAYING; the listener hears false just
        // before the player actually starts.
        Logger.info(TAG, "start...");
        if (isInPlaybackState()) {
            if (actionPauseListener != null) {
                actionPauseListener.onPauseStateChanged(false);
            }
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    /**
     * 暂停
     */
    public void pause() {
        // Acts only while the player is actually playing, but targetState always becomes PAUSED,
        // which also cancels a deferred start after prepare.
        Logger.info(TAG, "pause...");
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                if (actionPauseListener != null) {
                    actionPauseListener.onPauseStateChanged(true);
                }
                mediaPlayer.pause();
                currentState = STATE_PAUSED;
            }
        }
        targetState = STATE_PAUSED;
    }

    /**
     * 停止
     */
    public void stop() {
        Logger.info(TAG, "stop...");
        // A stopped player needs a new prepare, so it no longer counts as in a playback state.
        if (isInPlaybackState()) {
            // Only a player that is currently playing is stopped; a paused or completed player is
            // left as it is, and targetState is not changed.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                currentState = STATE_IDLE;
            }
        }

    }

    /**
     * The player is released but targetState is kept, so a following reloadVideo starts playback
     * again once it is prepared.
     */
    public void releaseKeepingTarget() {
        releasePlayer(false);
    }

    /**
     * 重新加载视频
     */
    public void reloadVideo() {
        // Reopens the stored uri and headers without calling requestLayout or invalidate.
        openVideo();
    }

    /**
     * 视频时长
     */
    private int duration;

    /**
     * 获取持续时间
     *
     * @return
     */
    public int getDuration() {
        // The first positive duration is cached until openVideo or a non-ready call resets it to
        // -1; a zero or negative value from the player is queried again on each call.
        Logger.info(TAG, "getDuration...");
        if (isInPlaybackState()) {
            if (duration > 0) {
                return duration;
            }
            duration = mediaPlayer.getDuration();
            return duration;
        }
        duration = -1;
        return duration;
    }

    /**
     * 获取当前播放位置
     *
     * @return
     */
    public int getCurrentPosition() {
        // Returns 0 whenever the player is not prepared.
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 判断是否正在播放
     *
     * @return
     */
    public boolean isPlaying() {
        Logger.info(TAG, "isPlaying...");
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * 获取缓存百分比
     *
     * @return
     */
    public int getBufferPercentage() {
        // Returns the last buffering percentage while any player object exists, even during
        // preparation; 0 when there is none.
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    /**
     * 获取会话ID
     *
     * @return
     */
    public int getAudioSessionId() {
        if (isInPlaybackState()) {
            return mediaPlayer.getAudioSessionId();
        }
        return 0;
    }

    public void setAudioSessionId(int id) {
        if (isInPlaybackState()) {
            mediaPlayer.setAudioSessionId(id);
        }
    }

    /**
     * 判断播放状态
     *
     * @return
     */
    private boolean isInPlaybackState() {
        // For example, a stored player with currentState PAUSED counts as ready, while the same
        // player in PREPARING does not.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    private boolean pausable;
    private boolean seekBackwardable;
    private boolean seekForwardable;

    public boolean canPause() {
        return pausable;
    }

    public boolean canSeekBackward() {
        return seekBackwardable;
    }

    public boolean canSeekForward() {
        return seekForwardable;
    }

    private ActionPauseListener actionPauseListener;

    /**
     * The listener gets true just before a real pause and false just before a real start, and only
     * when start() or pause() actually calls the player.
     */
    public void setActionPauseListener(ActionPauseListener actionPauseListener) {
        this.actionPauseListener = actionPauseListener;
    }

    public interface ActionPauseListener {
        void onPauseStateChanged(Boolean pause);
    }

    /**
     * Runs openVideo when the delayed task scheduled in surfaceCreated fires; cancellation and
     * completion are ignored.
     */
    private TaskCallback playerTaskCallback = new TaskCallback() {
        @Override
        public void onTaskRun(String key) {
            openVideo();
        }

        @Override
        public void onTaskCancelled(String key) {

        }

        @Override
        public void onTaskFinished(String key) {

        }
    };

    /**
     * Hides only an indicator that is VISIBLE, and showBufferingIndicator shows only one that is
     * INVISIBLE, so a GONE indicator stays GONE.
     */
    public void hideBufferingIndicator() {
        if (bufferingIndicator != null && bufferingIndicator.getVisibility() == VISIBLE) {
            bufferingIndicator.setVisibility(View.INVISIBLE);
        }
    }

    public void showBufferingIndicator() {
        if (bufferingIndicator != null && bufferingIndicator.getVisibility() == INVISIBLE) {
            bufferingIndicator.setVisibility(VISIBLE);
        }
    }

    /**
     *
     * @param view
     */
    public void setMediaBufferingIndicator(View view) {
        // The previous indicator is hidden before it is replaced so it does not stay on screen.
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(View.INVISIBLE);
        }
        bufferingIndicator = view;
    }
}
