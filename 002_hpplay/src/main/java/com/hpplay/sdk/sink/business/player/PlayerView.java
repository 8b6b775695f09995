/*
 * Hosts a video player inside a seek-aware layout. It builds a SurfaceView, and once both playback
 * parameters and a surface holder exist, openVideo creates a LelinkPlayer, wires the Player*
 * listener adapters, sends output to either a GL decoder surface or the plain holder, and prepares
 * asynchronously. playState holds one of the STATE_ constants, and isPlayable gates most controls
 * on it. Seek gestures from the layout set a target shown through the controller view. Start,
 * pause, seek and stop report to ThirdPartyProcessor and, through ProtocolProcessor, to the
 * protocol bridge, while pause and back ads are shown or dismissed around these transitions.
 */
package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.api.ISnapShotListener;
import com.hpplay.sdk.sink.business.PlayerPositionReader;
import com.hpplay.sdk.sink.business.ads.bridge.ADProcessor;
import com.hpplay.sdk.sink.business.controller.DanmakuController;
import com.hpplay.sdk.sink.business.view.IjkDownloadManager;
import com.hpplay.sdk.sink.business.view.PlayerRateCallback;
import com.hpplay.sdk.sink.business.view.SeekRelativeLayout;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.custom.CustomControllerHelper;
import com.hpplay.sdk.sink.loader.LibLoader;
import com.hpplay.sdk.sink.player.BufferingUpdateListener;
import com.hpplay.sdk.sink.player.FrameCaptureListener;
import com.hpplay.sdk.sink.player.CompletionListener;
import com.hpplay.sdk.sink.player.ErrorListener;
import com.hpplay.sdk.sink.player.GlDecoderSurface;
import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.player.InfoListener;
import com.hpplay.sdk.sink.player.LelinkPlayer;
import com.hpplay.sdk.sink.player.PlayerRate;
import com.hpplay.sdk.sink.player.PlayerSelector;
import com.hpplay.sdk.sink.player.PreparedListener;
import com.hpplay.sdk.sink.player.SeekCompleteListener;
import com.hpplay.sdk.sink.player.VideoSizeListener;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.ComponentTrigger;
import com.hpplay.sdk.sink.util.PlayStateUtil;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;

/**
 * Implements IMediaPlayer so a controller view can drive it, and PlayerRateCallback so the
 * layout's seek gestures arrive in onShow, onRateChanged, onPositionChanged, onHide and onDismiss.
 */
public class PlayerView extends SeekRelativeLayout implements IMediaPlayer, PlayerRateCallback {
    private static final String TAG2 = "PlayerView";

    private static final int STATE_STOPPED = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_ERROR = -1;

    /**
     * isPlayable treats PREPARED, PLAYING and PAUSED as controllable; stop reports to playReporter
     * only when this is not STOPPED.
     */
    int playState = STATE_STOPPED;

    /**
     * Counts failed opens retried so far; handlePlayError resets it to zero after giving up, and
     * preSeek resets it before reopening.
     */
    int retryCount = 0;
    int stopType;
    boolean hasError;

    /**
     * Messages go to PlayerViewHandler; stop and preSeek clear every pending callback and message
     * so none run against a released or replaced player.
     */
    Handler handler = new Handler(new PlayerViewHandler(this));

    private static final int SEEK_DELAY_MS = 250;
    private static final int MAX_RETRY_COUNT = 3;

    private SurfaceView surfaceView;
    private RelativeLayout.LayoutParams surfaceLayoutParams;

    private ADProcessor adProcessor;//广告处理
    ILelinkPlayer player;//播放器
    GlDecoderSurface decoderSurface;//解码器
    /**
     * Is -1 unless openVideo takes the GL decoder path, where it becomes 0 when frames go to
     * captureListener and 1 otherwise; getSnapShot works only for 1.
     */
    private int captureType;//截图类型
    SnapShotTask snapShotTask;//截图
    ISnapShotListener snapShotListener;

    private ThirdPartyProcessor playReporter;
    ProtocolProcessor protocolProcessor;

    private PlayerPositionReader positionReader;//播放进度监听

    SurfaceHolder surfaceHolder;//图像输出入口
    OutParameters playInfo;//播放配置信息

    int videoWidth;//横向分辨率
    int videoHeight;//纵向分辨率
    /**
     * Duration in ms cached by getDuration; -1 means unknown and is set again by openVideo, by
     * release and by any query while not playable.
     */
    private long cachedDuration;//缓存时长
    boolean isDragging = false;//是否在快进快退状态
    /**
     * seekTo sets this to false, and onPositionChanged ignores D-pad steps while it is false.
     */
    boolean seekComplete = true;//快进快退前是否完成
    /**
     * Position in ms chosen by the current gesture; onShow resets it to 0 and onHide hands it to
     * the controller view.
     */
    private int seekTarget = 0;//快进快退的目标位置
    private int seekState = 1;
    Context context;
    Session session = Session.getInstance();
    boolean isBuffering = false;//缓冲状态
    AbsControllerView controllerView;
    /**
     * While false, updateVideoSize keeps the current surface size.
     */
    boolean useDefaultSurface = true;//已到surface准备好状态
    private FrameCaptureListener captureListener = new PlayerFrameCaptureListener(this);
    int bufferPercent;
    private SurfaceHolder.Callback surfaceCallback = new PlayerSurfaceCallback(this);
    ErrorListener errorListener = new PlayerErrorListener(this);
    PreparedListener preparedListener;
    VideoSizeListener videoSizeListener;
    BufferingUpdateListener bufferingListener;
    SeekCompleteListener externalSeekCompleteListener;
    CompletionListener completionListener;
    private ErrorListener onErrorListener;
    InfoListener externalInfoListener;
    DanmakuController controlListener;

    /**
     * 快进策略
     */
    private PlayerController seekStrategy = CustomControllerHelper.createPlayerController();

    public PlayerView(Context context) {
        super(context);
        this.initVideoView(context);
    }

    /**
     * Resizes the surface to the size SinkUtils.computeDisplaySize derives from the video size and
     * playInfo, and gives the GL decoder surface the same size. Nothing happens when both
     * dimensions are zero or less, or when useDefaultSurface is false. A result that is not a
     * two-element array leaves the layout params unchanged, but they are still reapplied.
     */
    public void updateVideoSize() {
        SinkLog.i(TAG2, "setDisplay w/h: " + videoWidth + "/" + videoHeight);
        if (videoHeight <= 0 && videoWidth <= 0) {
        } else if (!useDefaultSurface) {
            SinkLog.w(TAG2, "setDisplay ignore, not lebo surface");
        } else {
            int[] arrayResult = SinkUtils.computeDisplaySize(context, videoWidth, videoHeight, playInfo);
            if (arrayResult != null && arrayResult.length == 2) {
                surfaceLayoutParams.width = arrayResult[0];
                surfaceLayoutParams.height = arrayResult[1];
            }
            if (surfaceView != null) {
                surfaceView.setLayoutParams(surfaceLayoutParams);
                decoderSurface.setSize(surfaceLayoutParams.width, surfaceLayoutParams.height);
            }
        }
    }

    /**
     * Resets the video size, installs this view as seek listener, builds the surface, and creates
     * the GL decoder surface plus the snapshot task that reads from it; the player itself is
     * created later, in openVideo.
     */
    private void initVideoView(Context context) {
        SinkLog.i(TAG2, "initVideoView");
        this.context = context;
        this.videoWidth = 0;
        this.videoHeight = 0;
        useDefaultSurface = true;
        // Installs this view as the seek gesture listener of SeekRelativeLayout.
        setSeekListener(this);
        initSurfaceView();
        snapShotListener = Session.getInstance().snapShotListener;
        decoderSurface = new GlDecoderSurface();
        snapShotTask = new SnapShotTask();
        snapShotTask.setPlayer(decoderSurface);
        playState = STATE_STOPPED;
    }

    /**
     * Drops every child view, including an earlier surface and any ad layer, then adds a fresh
     * full-size SurfaceView whose holder events go to surfaceCallback; preSeek calls this again
     * before reopening.
     */
    private void initSurfaceView() {
        this.removeAllViews();
        this.surfaceLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.surfaceLayoutParams.addRule(13);
        SinkLog.i(TAG2, "initVideoView SurfaceView");
        this.surfaceView = new SurfaceView(context);
        this.surfaceView.setZOrderMediaOverlay(true);
        this.surfaceView.getHolder().addCallback(this.surfaceCallback);
        this.addView(this.surfaceView, this.surfaceLayoutParams);
    }

    /**
     * Loads the pause ad into a new full-size layer once; later calls do nothing while adProcessor
     * is set. playInfo should be set first, since it is passed to the ad loader.
     */
    public void initAdView() {
        if (adProcessor == null) {
            adProcessor = Session.getInstance().getAdBridge();
            RelativeLayout mADBackgroundLayout = new RelativeLayout(context);
            this.addView(mADBackgroundLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adProcessor.loadPauseAD(context, mADBackgroundLayout, playInfo);
        }
    }

    public void showPauseAD() {
        SinkLog.i(TAG2, "showPauseAD");
        if (adProcessor != null) {
            adProcessor.showPauseAD();
        }
    }

    public void hidePauseAD() {
        if (adProcessor != null) {
            adProcessor.dismissPauseAD();
        }
    }

    private void hideAD() {
        if (adProcessor != null) {
            adProcessor.dismissBackAD();
        }
    }

    /**
     * Each call installs new processors, so ProtocolProcessor's seeking flag starts cleared.
     * openVideo then returns early if no surface holder has arrived yet.
     */
    public void setPlayInfo(OutParameters playInfo) {
        this.playInfo = playInfo;
        this.protocolProcessor = new ProtocolProcessor();
        this.playReporter = new ThirdPartyProcessor();
        openVideo();
        this.requestLayout();
        this.invalidate();
    }

    public void setDanmakuController(DanmakuController listener) {
        this.controlListener = listener;
    }

    /**
     * Needs both playInfo and surfaceHolder. Any previous player is released and the duration
     * cache and buffer percent are reset, so each call starts from a fresh LelinkPlayer. Non-ad
     * content registers this view in the session's reverseControls under the playInfo key. An
     * exception during setup sets STATE_ERROR and goes through errorListener with codes 1 and 0.
     */
    final void openVideo() {
        SinkLog.i(TAG2, "openVideo: mPlayInfo: " + playInfo + " mSurfaceHolder: " + surfaceHolder);
        if (playInfo == null || surfaceHolder == null) {
            return;
        }
        // For castType 1 the ffmpeg core download starts when the native check finds the library
        // missing, except for ads; setup continues without waiting for it.
        if (playInfo.castType == 1) {
            boolean needFfmpegDown = needsFfmpegDownload();
            if (needFfmpegDown && !playInfo.isAD) {
                //开始下载so库
                downloadPlayerCore();
            }
        }
        // Sends the standard music-service pause command broadcast so other music playback stops
        // before this player starts.
        ComponentTrigger.sendBroadcastSafely(context, new Intent("com.android.music.musicservicecommand").putExtra("command", "pause"));
        release();
        try {
            cachedDuration = -1;//重置缓存
            bufferPercent = 0;//重置缓存进度
            player = new LelinkPlayer(context, playInfo);
            if (!playInfo.isAD) {
                Session.getInstance().protocolParams.reverseControls.put(playInfo.getKey(), this);
            }
            player.setOnPreparedListener(new PlayerPreparedListener(this));
            player.setOnVideoSizeChangedListener(new PlayerVideoSizeListener(this));
            player.setOnCompletionListener(new PlayerCompletionListener(this));
            player.setOnErrorListener(errorListener);
            player.setOnBufferingUpdateListener(new PlayerBufferingListener(this));
            player.setOnInfoListener(new PlayerInfoListener(this));
            player.setOnSeekCompleteListener(new PlayerSeekCompleteListener(this));
            // Stays -1 when the GL decoder path is not used, which makes getSnapShot refuse.
            captureType = -1;

            Surface surface = surfaceHolder.getSurface();

            int playerType = ((LelinkPlayer) player).getPlayerType();

            // On the GL path, frame capture is attached only when the session has a frame
            // callback, the preferred capture mode is 1001 and castType is 2. If
            // decoderSurface.start returns no surface, output falls back to the SurfaceView
            // holder.
            if (PlayerSelector.isDecoderGLSurface(context, playerType)) {
                //如果启用了截屏功能，将attach回调注册进去
                if (session.frameCallback != null && Preference.getInstance().getCaptureMode() == 1001 && playInfo.castType == 2) {
                    captureType = 0;
                    decoderSurface.setCaptureFrameListener(captureListener);
                } else {
                    captureType = 1;
                }
                Surface playSurface = decoderSurface.start(surface, captureType);
                if (playSurface != null) {
                    SinkLog.i(TAG2, "player use DecoderGLSurface");
                    player.setSurface(playSurface);
                } else {
                    SinkLog.i(TAG2, "player use SurfaceView");
                    player.setDisplay(surfaceHolder);
                }
            } else {
                SinkLog.i(TAG2, "player use SurfaceView");
                player.setDisplay(surfaceHolder);
            }
            player.setDataSource(playInfo);
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
            // isPlayable is false in PREPARING, so start, pause and seekTo have no effect until
            // the state changes.
            playState = PlayerView.STATE_PREPARING;
            attachMediaController();
        } catch (Exception e) {
            SinkLog.w(TAG2, e);
            playState = PlayerView.STATE_ERROR;
            // player can be null here if the LelinkPlayer constructor threw.
            errorListener.onError(player, 1, 0);
        }
    }

    /**
     * Reopens playback on a new player. The old player's listeners are cleared first so its
     * callbacks no longer reach this view, the current position is saved into playInfo.position,
     * the player choice is reloaded from preferences, retries and pending handler work are
     * cleared, and seekStart is reported before the surface is rebuilt and openVideo runs. The
     * position argument goes only into the seekStart report.
     */
    public void preSeek(int position) {
        if (player == null) {
            SinkLog.w(TAG2, "reopen failed mMediaPlayer is null");
            return;
        }
        SinkLog.i(TAG2, "reopen");
        player.setOnPreparedListener(null);
        player.setOnVideoSizeChangedListener(null);
        player.setOnCompletionListener(null);
        player.setOnErrorListener(null);
        player.setOnBufferingUpdateListener(null);
        player.setOnInfoListener(null);
        player.setOnSeekCompleteListener(null);
        // Must be read before openVideo, whose release drops the old player and makes
        // getCurrentPosition return 0.
        this.playInfo.position = getCurrentPosition();
        playInfo.playerChoice = Preference.getInstance().getPlayerType();
        this.retryCount = 0;
        this.handler.removeCallbacksAndMessages(null);
        // Sets ProtocolProcessor's seeking flag, so start, pause and the prepared duration report
        // are suppressed until seekComplete or the next onPrepared clears it.
        protocolProcessor.seekStart(playInfo, position);
        this.initSurfaceView();
        this.openVideo();
    }

    /**
     * Binding happens only once a player exists; openVideo repeats the attach after creating one,
     * so the two calls work in either order.
     */
    public void setControllerView(AbsControllerView mAbstractMediaControllerView) {
        this.controllerView = mAbstractMediaControllerView;
        attachMediaController();
    }

    public void setPositionReader(PlayerPositionReader listener) {
        this.positionReader = listener;
    }

    private void attachMediaController() {
        SinkLog.i(TAG2, "attachMediaController");
        if (player != null && controllerView != null) {
            controllerView.bindPlayerView(this);
        }
    }

    /**
     * Retries a failed open up to MAX_RETRY_COUNT times, swapping playerChoice between 1 and 2
     * before each reopen. Example: the first three failures raise retryCount to 1, 2 and 3 and
     * reopen with the other player each time. The fourth finds 3 >= 3, resets the count, refreshes
     * the controller, passes arg1 and arg2 to the external error listener and reports them through
     * ProtocolProcessor.setInfo. A choice of 0 stays as is.
     */
    void handlePlayError(Message message) {
        if (retryCount >= MAX_RETRY_COUNT) {
            retryCount = 0;
            SinkLog.w(TAG2, "play failed, max retry count, exit player");
            if (controllerView != null) {
                controllerView.update();
            }
            if (onErrorListener != null) {
                onErrorListener.onError(player, message.arg1, message.arg2);
            }
            protocolProcessor.setInfo(playInfo.getKey(), message.arg1, message.arg2);
        } else {
            retryCount++;
            SinkLog.w(TAG2, "play failed, retry count: " + retryCount);
            switch (playInfo.playerChoice) {
                case 1:
                    playInfo.playerChoice = 2;
                    break;
                case 2:
                    playInfo.playerChoice = 1;
                    break;
                case 0:
                    SinkLog.w(TAG2, "never here, player should not be default");
                    break;
            }
            openVideo();
        }
    }

    public void setOnPreparedListener(PreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(ErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnBufferingUpdateListener(BufferingUpdateListener listener) {
        this.bufferingListener = listener;
    }

    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        this.externalSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(VideoSizeListener listener) {
        this.videoSizeListener = listener;
    }

    public void setOnInfoListener(InfoListener listener) {
        this.externalInfoListener = listener;
    }

    /**
     * Reports the stop only when playback was active, and must do so before release, which nulls
     * the player and makes getCurrentPosition return 0. Always returns true.
     */
    @Override
    public boolean stop() {
        SinkLog.i(TAG2, "stop mCurrentState:" + PlayStateUtil.getPlayerStateName(playState));
        if (playState != STATE_STOPPED) {
            playReporter.reportStop(this.playInfo, getCurrentPosition());
        }
        handler.removeCallbacksAndMessages(null);
        this.release();
        if (controllerView != null) {
            controllerView.update();
        }
        if (positionReader != null) {
            positionReader.stopRead();
        }
        return true;
    }

    /**
     * playState goes back to STOPPED only when a player existed. The decoder surface is stopped on
     * every call, and non-ad sessions notify the snapshot listener with code 2 and no data.
     */
    public void release() {
        cachedDuration = -1;
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            playState = STATE_STOPPED;
        }
        decoderSurface.stop();
        if (this.playInfo != null && !this.playInfo.isAD && snapShotListener != null) {
            snapShotListener.onSnapShot(2, null);
        }
    }

    /**
     * Begins a seek gesture. Content of 10000 ms or less cannot be seeked: in PREPARED or a later
     * state a toast says so, and nothing else happens. Longer content resets seekTarget, gives the
     * strategy the duration and its start stamp, and stops the controller view. getDuration
     * returns -1 when not playable, which also takes the short branch.
     */
    @Override
    public void onShow() {
        SinkLog.i(TAG2, "onSeekStart");
        if (player == null) {
            SinkLog.i(TAG2, "mMediaPlayer is null return ");
        } else if (getDuration() <= 10000) {
            if (playState >= STATE_PREPARED) {
                ToastHelper.show(context, Resource.getString("unsupported_seek"), 1);
            }
        } else {
            this.seekTarget = 0;
            if (this.seekStrategy != null) {
                this.seekStrategy.setDuration(getDuration());
                this.seekStrategy.start();
            }
            if (this.controllerView != null) {
                this.controllerView.stop();
            }
        }
    }

    /**
     * Maps a horizontal drag to a target. The offset is the duration scaled by the drag's share of
     * screen width, added to the live position, then clamped to at least 1000 ms going back or at
     * most 5000 ms before the end going forward. Example: duration 600000, width 1920, distanceX
     * 192 give offset 60000; from 100000 forward the target is min(160000, 595000) = 160000. Other
     * direction values return unchanged.
     */
    @Override
    public void onRateChanged(float distanceX, int seekWhat) {
        SinkLog.i(TAG2, "onSeekX distanceX: " + distanceX + " direction: " + seekWhat);
        if (this.player == null) {
            SinkLog.i(TAG2, "mMediaPlayer is null return ");
        } else if (this.getDuration() > 0) {
            long cp = this.player.getCurrentPosition();
            float offset = (float) this.getDuration() * distanceX / (float) SinkUtils.screenWidth;
            switch (seekWhat) {
                case -1:
                    this.seekTarget = Math.max((int) (cp + offset), 1000);
                    break;
                case 1:
                    this.seekTarget = Math.min((int) (cp + offset), this.getDuration() - 5000);
                    break;
                default:
                    return;
            }
            seekState = 2;
            isDragging = true;
            this.controllerView.setState(seekTarget);
        }
    }

    /**
     * Steps the target from the controller's current value by the strategy's step, with the same
     * 1000 ms floor and end-minus-5000 ms ceiling as drags. Example: value 20000, step 15000,
     * direction -1 gives max(5000, 1000) = 5000. Nothing happens when the step is zero or less.
     */
    @Override
    public void onPositionChanged(int direction) {
        if (!seekComplete) {
            SinkLog.i(TAG2, "onSeekByDPAD ignore, pre seek is not complete");
            return;
        }
        int step = seekStrategy.getSeekStep();
        if (step > 0) {
            int state = controllerView.getState();
            switch (direction) {
                case -1:
                    state = Math.max(state - step, 1000);
                    break;
                case 1:
                    state = Math.min(state + step, getDuration() - 5000);
                    break;
                default:
                    return;
            }
            seekTarget = state;
            seekState = 2;
            isDragging = true;
            controllerView.setState(seekTarget);
        }
    }

    /**
     * Ends the gesture by handing seekTarget to the controller view and clearing isDragging; both
     * are skipped when the duration is not positive.
     */
    @Override
    public void onHide() {
        SinkLog.i(TAG2, "onSeekEnd");
        if (player == null) {
            SinkLog.i(TAG2, "mMediaPlayer is null return ");
            return;
        }
        if (this.getDuration() > 0) {
            if (this.controllerView != null) {
                this.controllerView.setDuration(seekTarget);
            }
            isDragging = false;
        }
    }

    /**
     * Toggles playback: the pause ad appears only after pause succeeds, and both ad layers are
     * dismissed only after start succeeds.
     */
    @Override
    public void onDismiss() {
        SinkLog.i(TAG2, "onSeekClick");
        if (player == null) {
            SinkLog.i(TAG2, "mMediaPlayer is null return ");
            return;
        }
        if (this.player.isPlaying()) {
            if (this.pause()) {
                this.showPauseAD();
            }
        } else if (this.start()) {
            this.hidePauseAD();
            this.hideAD();
        }
    }

    /**
     * While not playable, keys go straight to default dispatch. Otherwise the layout's
     * handleKeyEvent runs first. Volume keys refresh the player volume and report it on key down,
     * then continue to default dispatch. Media stop is always consumed, and stops playback only on
     * key down with touch control enabled.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!isPlayable()) {
            return super.dispatchKeyEvent(event);
        }
        boolean used = handleKeyEvent(event);
        if (!used) {
            int keyCode = event.getKeyCode();
            final boolean isDown = (event.getAction() == KeyEvent.ACTION_DOWN);
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (player != null) {
                        if (isDown) {
                            player.updateVolume();
                            protocolProcessor.updateVolume(playInfo.getKey());
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    if (touchEnabled && isDown) {
                        stop();
                    }
                    return true;
            }
            used = super.dispatchKeyEvent(event);
        }
        return used;
    }

    /**
     * Resumes from playInfo.position, treating values under 1 as a fraction of the duration and
     * larger ones as milliseconds. Example: duration 200000 and position 0.25 give 50000; position
     * 250000 is not below 200000, so it is logged and start() runs without a seek. The saved value
     * is cleared once read. The seek branch uses startPlayer, which skips the start reports in
     * start(). A positive saved speed is reapplied.
     */
    public void seekToSavedPosition() {
        boolean seekEnable = false;
        int duration = getDuration();
        int seekPosition = -1;
        if (playInfo.position > 0 && duration > 0) {
            SinkLog.i(TAG2, "seek to: " + playInfo.position);
            if (playInfo.position < 1) {
                seekPosition = (int) (duration * playInfo.position);
            } else {
                seekPosition = (int) playInfo.position;
            }
            playInfo.position = 0;
            if (seekPosition < duration) {
                seekEnable = true;
            } else {
                SinkLog.w(TAG2, "invalid position,bigger than duration");
            }
        }
        if (seekEnable) {
            startPlayer();
            seekTo(seekPosition);
        } else {
            this.start();
        }
        if (playInfo.playSpeed > 0) {
            setSpeed(playInfo.playSpeed);
        }
    }

    /**
     * Acts only when a controller is set and playback is playable; states other than PLAYING and
     * PAUSED change nothing.
     */
    public void updateUI(int state) {
        SinkLog.i(TAG2, "updateUI: " + PlayStateUtil.getPlayerStateName(state) + " mCurrentState: " + PlayStateUtil.getPlayerStateName(playState) + " mMediaController: " + controllerView);
        if (controllerView != null && isPlayable()) {
            switch (state) {
                case STATE_PLAYING:
                    controllerView.reset();
                    hidePauseAD();
                    hideAD();
                    break;
                case STATE_PAUSED:
                    controllerView.hide();
                    showPauseAD();
                    break;
            }
        }
    }

    public void onDisplayChanged(int displayOrientation) {
        this.updateVideoSize();
    }

    /**
     * Reports start from PREPARED or resume from PAUSED before startPlayer sets PLAYING, after
     * which the previous state is gone. The protocol start goes out only for non-ad content and
     * only when the player actually started.
     */
    @Override
    public boolean start() {
        SinkLog.i(TAG2, "start mCurrentState " + PlayStateUtil.getPlayerStateName(playState));
        if (this.controlListener != null) {
            this.controlListener.resume();
        }
        if (playState == PlayerView.STATE_PREPARED) {
            playReporter.reportStart(this.playInfo, getCurrentPosition());
        } else if (playState == STATE_PAUSED) {
            playReporter.reportResume(this.playInfo, getCurrentPosition());
        }
        if (startPlayer()) {
            if (!playInfo.isAD) {
                protocolProcessor.start(playInfo.getKey());
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dismisses both ads first, then starts only when playable, and begins position reading; the
     * controller reset is skipped while buffering.
     */
    private boolean startPlayer() {
        //执行操作时应隐藏广告层
        if (adProcessor != null) {
            adProcessor.dismissPauseAD();
            adProcessor.dismissBackAD();
        }
        if (this.isPlayable() && this.player != null) {
            player.start();
            playState = PlayerView.STATE_PLAYING;
            if (controllerView != null) {
                if (isBuffering) {
                    SinkLog.i(TAG2, "startInner is buffering now, do not update ui");
                } else {
                    controllerView.reset();
                }
            }
            if (positionReader != null) {
                positionReader.startRead();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Refused while buffering. The pause report is sent before the touch-control and playing
     * checks, so it goes out even when this then returns false. Only a real pause of a playing
     * player sets PAUSED, reports to the protocol, hides the controller and stops position
     * reading.
     */
    @Override
    public boolean pause() {
        SinkLog.i(TAG2, "pause mCurrentState " + PlayStateUtil.getPlayerStateName(playState));
        if (isBuffering) {
            SinkLog.i(TAG2, "pause ignore, is buffering now");
            return false;
        }
        this.playReporter.reportPause(this.playInfo, getCurrentPosition());
        if (!touchEnabled) {
            SinkLog.i(TAG2, "pause invalid, video disable control");
        } else {
            if (this.controlListener != null) {
                this.controlListener.pause();
            }
            if (this.isPlayable() && this.player != null) {
                if (this.player.isPlaying()) {
                    this.player.pause();
                    playState = STATE_PAUSED;
                    protocolProcessor.pause(playInfo.getKey());
                    if (controllerView != null) {
                        controllerView.hide();
                    }
                    if (positionReader != null) {
                        positionReader.stopRead();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Caches only positive values, so a player that still reports 0 or less is asked again on the
     * next call; any non-playable state resets the cache and returns -1.
     */
    @Override
    public int getDuration() {
        if (!this.isPlayable() || this.player == null) {
            cachedDuration = -1;
            return (int) cachedDuration;
        }
        if (cachedDuration > 0) {
            return (int) cachedDuration;
        }
        cachedDuration = this.player.getDuration();
        return (int) cachedDuration;
    }

    @Override
    public int getCurrentPosition() {
        if (this.isPlayable() && this.player != null) {
            return this.player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public int getPlayState() {
        return this.playState;
    }

    /**
     * Needs touch control and a playable state. The protocol seekStart receives the position from
     * before the seek, seekComplete is cleared so D-pad steps are ignored from then on, and the
     * danmaku controller gets the target too.
     */
    @Override
    public void seekTo(int position) {
        if (!touchEnabled) {
            SinkLog.i(TAG2, "seekTo invalid, video disable control");
        } else {
            SinkLog.i(TAG2, "seekTo position: " + position + " duration: " + getDuration());
            if (this.isPlayable()) {
                protocolProcessor.seekStart(playInfo.getKey(), player.getCurrentPosition());// 投屏端拖动前进度
                if (this.player != null) {
                    this.seekComplete = false;
                    this.player.seekTo(position);
                }
                if (controlListener != null) {
                    controlListener.seekTo(position);
                }
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return this.isPlayable() && this.player != null && this.player.isPlaying();
    }

    /**
     * Returns the last stored bufferPercent, which openVideo resets to 0.
     */
    @Override
    public int getBufferPercentage() {
        return this.player != null ? this.bufferPercent : 0;
    }

    @Override
    public boolean canPause() {
        return this.player != null ? this.player.canPause() : false;
    }

    @Override
    public boolean canSeek() {
        return this.player != null ? this.player.canSeek() : false;
    }

    /**
     * Only PREPARED, PLAYING and PAUSED among the STATE_ constants count, and only with a player
     * present.
     */
    protected boolean isPlayable() {
        return player != null &&
                playState != PlayerView.STATE_ERROR &&
                playState != PlayerView.STATE_STOPPED &&
                playState != PlayerView.STATE_PREPARING;
    }

    /**
     * @return the underlying media player object, or null when no player is set.
     */
    public Object getPlayer() {
        // The cast holds because openVideo assigns only LelinkPlayer instances to player.
        return player != null ? (((LelinkPlayer) player).getMediaPlayer()) : null;
    }

    /**
     * @return the current player type, or -1 when no player is set.
     */
    public int getPlayerType() {
        return (player != null ? (((LelinkPlayer) player).getPlayerType()) : -1);
    }

    public void setLooping(boolean looping) {
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /**
     * Stores the speed in playInfo even with no player, where seekToSavedPosition reads it. Player
     * type 2, or supported rate control, sets the speed directly; type 1 without that support
     * reopens through preSeek with the preferred player choice and returns true before any speed
     * is applied; other types return false.
     */
    public boolean setSpeed(float playSpeed) {
        SinkLog.i(TAG2, "setSpeed " + playSpeed + "  " + player);
        if (playInfo != null) {
            playInfo.playSpeed = playSpeed;
        }
        if (!(player == null)) {
            int playerType = ((LelinkPlayer) player).getPlayerType();
            if (playerType == 2 || PlayerRate.isSupported()) {
                return player.setSpeed(playSpeed);
            } else if (playerType == 1) {
                SinkLog.i(TAG2, "setSpeed change player to lebo");
                preSeek(player.getCurrentPosition());
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public float getSpeed() {
        SinkLog.i(TAG2, "getSpeed " + player);
        return player != null ? player.getSpeed() : 0.0f;
    }

    /**
     * Starts the shared downloader; openVideo continues without waiting for it.
     */
    private void downloadPlayerCore() {
        SinkLog.i(TAG2, "downloadIJK");
        IjkDownloadManager downloader = IjkDownloadManager.getInstance();
        downloader.startDownload();
    }

    /**
     * Returns -1 for ads, when the capture type is not 1, or when there is no snapshot task;
     * otherwise the task's result.
     */
    public int getSnapShot() {
        if (playInfo.isAD || captureType != 1) {
            SinkLog.w(TAG2, "invalid call, capture type is " + captureType + " isAD: " + playInfo.isAD);
            return -1;
        }
        return (snapShotTask != null) ? snapShotTask.takeSnapShot() : -1;
    }

    //判断是否需要下载ffmpeg包
    private boolean needsFfmpegDownload() {
        // Loads the native libraries before checking, and returns true only when the ffmpeg
        // library is then absent; with no context it returns false.
        if (context == null) {
            SinkLog.i(TAG2, "isNeedDownFfmpeg mContext is null");
            return false;
        }
        //加载so库
        SinkUtils.loadNativeLibs(context);
        if (!LibLoader.isFfmpegExists(context)) {
            SinkLog.i(TAG2, "isNeedDownFfmpeg return true");
            return true;
        }
        return false;
    }

}
