/*
 * Builds and runs the receiver-side playback screen for one cast session inside an Activity. It
 * picks a photo view, a music controller or a video player from castType and mimeType, loads ads,
 * and routes key events. The constructor settles which parameters are used for reports and then
 * calls init(), which creates the views. onPause, onStop and onDestroy lead into stopCast(), which
 * stops the player, sends a stop or complete to the protocol bridge, and calls release() to free
 * resources and report the end. Boolean flags keep each teardown step to one run, and
 * videoFinishReason decides the stop status and whether the connection is forced closed.
 */
package com.hpplay.sdk.sink.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.ads.bridge.ADProcessor;
import com.hpplay.sdk.sink.business.ads.bridge.ADReportListener;
import com.hpplay.sdk.sink.business.controller.DanmakuController;
import com.hpplay.sdk.sink.business.controller.MusicPlayController;
import com.hpplay.sdk.sink.business.player.AbsControllerView;
import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.business.player.MirrorControllerView;
import com.hpplay.sdk.sink.business.player.PhotoView;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.business.view.MirrorTipView;
import com.hpplay.sdk.sink.business.view.PlayerChangeListener;
import com.hpplay.sdk.sink.business.view.PlayerSetFragment;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.cloud.CastDataReport;
import com.hpplay.sdk.sink.cloud.MirrorHeartReport;
import com.hpplay.sdk.sink.custom.CustomControllerHelper;
import com.hpplay.sdk.sink.feature.CastConfig;
import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.pass.DanmakuListener;
import com.hpplay.sdk.sink.pass.Parser;
import com.hpplay.sdk.sink.player.CompletionListener;
import com.hpplay.sdk.sink.player.ErrorListener;
import com.hpplay.sdk.sink.player.InfoListener;
import com.hpplay.sdk.sink.player.PreparedListener;
import com.hpplay.sdk.sink.player.VideoSizeListener;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BandwidthMonitor;
import com.hpplay.sdk.sink.util.ComponentTrigger;
import com.hpplay.sdk.sink.util.ConfigManager;
import com.hpplay.sdk.sink.util.DeviceUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.util.TimeFormatter;

import java.util.Map;

public class PlayController extends RelativeLayout {
    private static final String TAG = "PlayController";

    /**
     * These are the values of videoFinishReason. In stopCast, only NORMAL, BY_PROTOCOL and
     * ALT_NORMAL count as not a user exit. NONE, USER_EXIT, KEEP_PROTOCOL and BY_SERVER all make
     * userExit true.
     */
    public final static int FINISH_NONE = 0;// 默认
    public final static int FINISH_USER_EXIT = 1;// 用户退出
    public final static int FINISH_KEEP_PROTOCOL = 2;
    public final static int FINISH_NORMAL = 3;// 播放完成
    public final static int FINISH_ALT_NORMAL = 4;// 播放出错
    public final static int FINISH_BY_PROTOCOL = 5;// 保持协议连接
    public final static int FINISH_BY_SERVER = 7;// 服务端结束

    /**
     * Holds either the mirror controller or the custom URL-video controller. It stays null for
     * photo and audio casts.
     */
    private AbsControllerView controllerView;
    private FrameLayout menuContainer;
    private PlayerSetFragment playerSetFragment;
    private BandwidthMonitor stats;
    private Parser parser;

    MirrorHeartReport cloudPlay;
    DanmakuController floatController;

    Activity activity;
    ADProcessor adProcessor;
    private CastConfig dataControl;

    private PhotoView photoView;
    PlayerView playerView;

    private RelativeLayout contentLayout;
    PlayerPositionReader positionReader;


    private MusicPlayController musicController;

    OutParameters playInfo;
    /**
     * While this stays FINISH_NONE, stopCast treats the end as a user exit, and release() leaves
     * the middleware stop reason unset.
     */
    int videoFinishReason = FINISH_NONE; // 默认结束

    /**
     * The session and its protocol parameters are read once, when the object is built.
     * protocol.bridge is used later to send stop or complete.
     */
    private Session session = Session.getInstance();
    private BridgeContext protocol = session.protocolParams;
    Preference preference = Preference.getInstance();
    int castStatus = 0;

    /**
     * These message ids are sent through handler and handled by PlayMessageCallback.
     */
    static final int MSG_SHOW_MIRROR_MENU = 0;
    static final int MSG_INIT_TIMEOUT = 1;
    static final int MSG_LOAD_ADS = 2;


    /**
     * MSG_INIT_TIMEOUT is sent with this 90-second delay in initVideoPlayer. It is removed in
     * stopVideo, in release and on detach from the window.
     */
    private final int VIDEO_TIMEOUT_MS = 90000;
    private final int AD_LOAD_DELAY_MS = 1000;
    private BusinessEntity businessEntity;
    /**
     * This is the time of the last Back press. A second press within 2000 ms of it exits.
     */
    private long lastBackPressTime = 0;
    /**
     * This flag is not cleared in init(), so a controller sends at most one stop or complete for
     * its lifetime.
     */
    private boolean stopSent = false;
    MirrorTipView mirrorTipView;
    boolean ready = false;
    /**
     * When this is true, onPlayError skips the generic mirror error toast.
     */
    boolean errorShown = false;
    /**
     * Set when an error has been handled. initVideoPlayer clears it, so each player instance
     * reports at most one error.
     */
    private boolean errorReported = false;

    /**
     * Once a success has been reported, reportVideoFailed stays silent until initVideoPlayer
     * clears this flag.
     */
    private boolean reportedSuccess = false;
    private boolean stopped = false;
    boolean released = false;
    private boolean finishCalled = false;
    private boolean outsideDispatched = false;
    boolean adEnded = false;
    int playState = 0;
    /**
     * reportStatus and reportReason are passed to reportEnd when the stop is reported.
     */
    int reportStatus = 0;
    int reportReason = 0;
    /**
     * This is the parameter object sent with the analytics reports. It can differ from playInfo.
     */
    private OutParameters reportBean;


    /**
     * The context must be an Activity, because fragments, focus and findViewById all go through
     * it. Any other context throws IllegalArgumentException.
     */
    public PlayController(Context context, BusinessEntity businessEntity, OutParameters parameters) {
        super(context);

        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context must be activity");
        }
        this.activity = (Activity) context;

        this.businessEntity = businessEntity;
        playInfo = parameters;

        SinkLog.i(TAG, "dispatch mPlayInfo: " + playInfo);

        // A clone of the session's entry for this key is preferred for reports. When no entry
        // exists, the incoming parameters object itself becomes reportBean, and it is the same
        // object as playInfo.
        OutParameters paramsNew = session.outParameters.get(playInfo.getKey());
        if (paramsNew != null) {
            reportBean = paramsNew.clone();
        }
        if (reportBean == null) {
            SinkLog.i(TAG, "can not find reportBean from sourceMap, use playInfo as reportBean");
            reportBean = parameters;
        }

        // The report always carries the current handling type, even when it came from the stored
        // session entry.
        reportBean.castHandleType = playInfo.castHandleType;
        SinkLog.i(TAG, "dispatch mReportBean: " + reportBean);
        // An empty urlID on playInfo is filled from reportBean, so the danmaku controller later
        // gets a usable uri.
        if (TextUtils.isEmpty(playInfo.urlID) && !TextUtils.isEmpty(reportBean.urlID)) {
            playInfo.urlID = reportBean.urlID;
            SinkLog.i(TAG, "dispatch copy uri from reportBean");
        }
        // Only URL video gets request headers. Here parameters and playInfo are the same object.
        if (playInfo.castType == 1 && playInfo.mimeType == 102) {
            parameters.headers = SinkUtils.getHeaders(activity, playInfo);
        }

        // init() runs last, after playInfo and reportBean are settled. Field initializers such as
        // handler and the listeners have already run by then.
        init();
    }

    /**
     * Java runs field initializers after super(context) and before the rest of the constructor
     * body. That makes handler available when init() is called from the constructor.
     */
    Runnable timeoutRunnable = new PlayStatsTask(this);
    Handler handler = new Handler(new PlayMessageCallback(this));

    /**
     * This method clears the per-run flags, so it can build the screen again for a new play. It
     * registers this controller's listeners on the shared ad bridge and parser before creating any
     * player.
     */
    public void init() {
        SinkLog.i(TAG, "init");

        stopped = false;
        released = false;
        finishCalled = false;
        outsideDispatched = false;
        adEnded = false;
        // 广告模块
        adProcessor = session.getAdBridge();
        adProcessor.setListener(adListener);

        dataControl = session.getDataControl();

        parser = session.getParser(activity.getApplicationContext());

        parser.setListener(parserListener);

        // 添加布局
        contentLayout = new RelativeLayout(activity);
        // contentLayout is added first, so the players put into it sit below the controller, tip
        // and menu views that are later added directly to this layout.
        LayoutParams fillParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(contentLayout, fillParams);

        // Mirror video (castType 2, mimeType 102) loads the mirror and back ads. Every non-video
        // type schedules MSG_LOAD_ADS after 1000 ms instead.
        if (playInfo.mimeType == 102) {
            if (playInfo.castType == 2) {
                adProcessor.loadMirrorAD(activity, this, playInfo);
                adProcessor.loadBackAD(activity, this, playInfo);
            }
        } else {
            handler.sendEmptyMessageDelayed(MSG_LOAD_ADS, AD_LOAD_DELAY_MS);
        }

        SinkLog.i(TAG, "init castType:" + playInfo.castType + " mimeType:" + playInfo.mimeType);
        // For mirror casts, mimeType 103 requests cast control and shows a cached photo, and 101
        // builds the music controller. Anything else is treated as video, after a platform check.
        if (playInfo.castType == 2) {
            if (playInfo.mimeType == 103) {
                requestCastControl(0);
                initPhotoPlayer(false);
            } else if (playInfo.mimeType == 101) {
                initAudioController();
            } else {
                String errorCode = null;
                // Below API 16 the error code is 203004, and without MediaCodec it is 203005.
                // Either one goes to onPlayError, which finishes the screen, and the return skips
                // the mirror session sync.
                if (Build.VERSION.SDK_INT < 16) {
                    errorCode = "203004";
                } else if (!DeviceUtils.hasMediaCodec()) {
                    errorCode = "203005";
                }
                if (errorCode != null) {
                    onPlayError(-1, errorCode);
                    return;
                }
                initVideoPlayer();
            }
            // The mirror session id is pushed to ConfigManager only when the SYNC_MIRROR_SESSION
            // feature is on.
            if (FeatureUtil.SYNC_MIRROR_SESSION) {
                ConfigManager.getInstance().setMirrorSession(playInfo.sessionID);
            }
        } else {
            if (playInfo.mimeType == 103) {
                requestCastControl(0);
                initPhotoPlayer(true);
            } else if (playInfo.mimeType == 101) {
                // A URL audio cast gets a music controller only when the stored music mode is 1.
                // Otherwise no content view is added here.
                if (preference.getMusicMode() == 1) {
                    initAudioController();
                }
            } else {
                // When a video patch ad is taken, the player is not created here. It is created
                // right away only when loadVideoPatchAD returns false.
                if (adProcessor.loadVideoPatchAD(activity, this, playInfo)) {
                    SinkLog.i(TAG, "init add ADController");
                } else {
                    initVideoPlayer();
                }
            }
        }
    }

    /**
     * This builds the video player and its listeners, arms the init timeout and starts bandwidth
     * stats. It then adds either the mirror UI or the URL progress controller on top. Finally it
     * sets up the menu container and the danmaku controller.
     */
    final void initVideoPlayer() {
        SinkLog.i(TAG, "initVideoPlayer");
        playerView = new PlayerView(activity);
        LayoutParams fillParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        playerView.setFocusable(true);
        playerView.setFocusableInTouchMode(true);
        BusinessEntity entry = UISession.getInstance().getEntry();
        // Focus is not taken while the harass view is showing, so that view keeps key input.
        // makeFocus follows the same rule.
        if (entry != null && entry.isHarassViewShowing()) {
            SinkLog.i(TAG, "initVideoPlayer is showing harass view");
        } else {
            playerView.requestFocus();
        }
        contentLayout.addView(playerView, fillParams);

        errorReported = false;
        reportedSuccess = false;

        // The field names do not match their declared types. The type, shown at the bottom of the
        // class, tells which player event each handles; for example, errorListener is the
        // VideoSizeListener.
        playerView.setPlayInfo(playInfo);
        playerView.setOnPreparedListener(completeListener);
        playerView.setOnVideoSizeChangedListener(errorListener);
        playerView.setOnErrorListener(stateListener);
        playerView.setOnCompletionListener(progressListener);
        playerView.setOnInfoListener(seekListener);

        // Old timeout messages are removed before re-arming, so calling this again leaves only one
        // pending timeout.
        handler.removeMessages(MSG_INIT_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_INIT_TIMEOUT, VIDEO_TIMEOUT_MS);

        // The monitor runs until reportStopEvent stops it and reads its current and average
        // speeds.
        stats = new BandwidthMonitor();
        stats.start();
        if (playInfo.castType == 2) {
            if (playInfo.mimeType == 102) {
                // The render model is set to 1 here. stopVideo puts it back to 0.
                FeatureUtil.setMstarRenderModel(1);
                // 镜像TIP
                mirrorTipView = new MirrorTipView(activity);
                mirrorTipView.setBackgroundColor(Color.TRANSPARENT);
                LayoutParams tipParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(mirrorTipView, tipParams);

                // Touch is turned off for the mirror player, and the transparent controller added
                // next sits above it.
                playerView.disableTouch();

                controllerView = new MirrorControllerView(activity);
                controllerView.setBackgroundColor(Color.TRANSPARENT);
                LayoutParams params = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(controllerView, params);
                playerView.setControllerView(controllerView);

                // 数据上报
                cloudPlay = new MirrorHeartReport();
                // The heartbeat report shares the same bandwidth monitor. reportStopEvent stops it
                // for mirror video.
                cloudPlay.start(playInfo, stats);

                // The mirror tip's menu is shown 5000 ms after mirror start.
                handler.sendEmptyMessageDelayed(MSG_SHOW_MIRROR_MENU, 5000);

                // When mirroring is switched off, a hint view is shown and a forced stop is sent,
                // and the UI session is dismissed. The early return skips the menu container and
                // danmaku setup, so showMenu later ignores requests.
                if (!session.getSwitch().isMirrorEnable()) {
                    View text = TimeFormatter.createHintView(activity,
                            Resource.getString("white_no_use"));
                    addView(text, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    sendStop(false, true);
                    UISession.getInstance().dismissMiCover(activity);
                    UISession.getInstance().dismiss();
                    return;
                }

                // The audio player is told that the mirror UI has started, if one exists.
                AudioPlayerWrapper audioCastPlayer1 = Session.getInstance().getAudioPlayer();
                if (audioCastPlayer1 != null) {
                    audioCastPlayer1.notifyMirrorUIStart();
                }
            }
        } else {
            // 点播添加进度条组件
            controllerView = CustomControllerHelper.createControllerView(activity);
            LayoutParams params1 = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(controllerView, params1);
            playerView.setControllerView(controllerView);

            // The pause ad layer goes over the URL video before the position reader is attached.
            playerView.initAdView();
            // 播放位置读取器
            positionReader = new PlayerPositionReader();
            // The position reader pulls positions from the player and pushes them to the
            // controller, which is registered as its listener.
            positionReader.setPlayer(playerView);
            // 连接进度条和播放位置读取器
            playerView.setPositionReader(positionReader);
            // 注册监听
            positionReader.addListener((PositionListener) controllerView);
        }
        // The menu container is added after every other child, so the settings fragment draws on
        // top. The danmaku layer is attached to the player view.
        frameLayoutInit();
        initController(playerView);
        playerView.setDanmakuController(floatController);
    }

    private void frameLayoutInit() {
        // 添加菜单Fragment容器
        menuContainer = new FrameLayout(activity);
        // A generated id is needed, because the fragment transaction in showMenu targets this id
        // and showMenu checks it with findViewById.
        menuContainer.setId(SinkUtils.generateViewId());
        addView(menuContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initAudioController() {
        SinkLog.i(TAG, "initAudioController");
        // For audio, this layout itself becomes the danmaku container, and the music controller
        // forwards events to it.
        musicController = new MusicPlayController(activity);
        musicController.setPlayInfo(playInfo);
        contentLayout.addView(musicController, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initController(this);
        musicController.setListener(floatController);
    }

    private void initController(ViewGroup container) {
        // Each call creates a new DanmakuController, which replaces any earlier one. It is keyed
        // by playInfo.urlID.
        floatController = new DanmakuController();
        floatController.setContainer(container, activity.getApplicationContext());
        floatController.setUri(playInfo.urlID);
    }

    private void initPhotoPlayer(boolean isUrl) {
        SinkLog.i(TAG, "initPhotoPlayer netUrl: " + isUrl);
        // The photo view gets reportBean rather than playInfo. The image itself is shown later, by
        // playPhoto from handleCastControl.
        photoView = new PhotoView(activity);
        photoView.setParameters(reportBean);
        LayoutParams fillParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        contentLayout.addView(photoView, fillParams);
        UISession.getInstance().showDefault(activity);
    }


    /**
     * This does nothing when the session had no data control when init() ran, or after release()
     * has set it to null. The control is reset before each new request.
     */
    final void requestCastControl(int type) {
        SinkLog.i(TAG, "requestCastControl");
        if (dataControl == null) {
            SinkLog.i(TAG, "requestCastControl invalid obj,ignore");
            return;
        }
        dataControl.reset();
        dataControl.requestControl(activity, playInfo, type);
    }

    /**
     * A mirror audio or video cast already on screen accepts a new mirror audio or video cast on
     * the same connection, even when the keys differ. Every other pairing needs equal keys.
     */
    public void startByCastControl(OutParameters playInfo1, int mMirrorCount) {
        if (playInfo1 == null) {
            SinkLog.i(TAG, "startByCastControl playInfo is null");
            return;
        }
        if (playInfo != null && playInfo.castType == 2 && playInfo1.castType == 2 && (playInfo1.mimeType == 101 || playInfo1.mimeType == 102) && (playInfo.mimeType == 101 || playInfo.mimeType == 102)) {
            boolean isSame = SinkUtils.isSameConnection(playInfo1, playInfo);
            if (isSame) {
                handleCastControl(playInfo1.getKey(), mMirrorCount);
            } else {
                SinkLog.i(TAG, "startByCastControl mirror isSameCast is false");
            }
        } else if (TextUtils.equals(playInfo1.getKey(), playInfo.getKey())) {
            SinkLog.i(TAG, "startByCastControl castType:" + playInfo.castType
                    + " mimeType:" + playInfo.mimeType);
            handleCastControl(playInfo1.getKey(), mMirrorCount);
        } else {
            SinkLog.i(TAG, "startByCastControl key not equals"
                    + " key1:" + playInfo1.getKey() + " key2:" + playInfo.getKey());
        }
    }

    private void playPhoto(boolean netUrl) {
        if (photoView != null) {
            if (netUrl) {
                photoView.showUrlPhoto(playInfo.url);
            } else {
                photoView.showCachePhoto(playInfo.url);
            }
        }
    }

    /**
     * Photos are shown from cache for mirror casts and from the network for URL casts. A URL video
     * is started and then given its loop decision.
     */
    private void handleCastControl(String key, int superCount) {
        if (playInfo.mimeType == 103) {
            boolean netUrl;
            if (playInfo.castType == 2) {
                netUrl = false;
            } else {
                netUrl = true;
            }
            playPhoto(netUrl);
        }

        if (playInfo.castType == 1 && playInfo.mimeType == 102) {
            if (playerView != null) {
                playerView.start();
            }
            castShortVideoControl(key, superCount);
        }
    }

    /**
     * The loop mode is decided only for URL video with a matching key and a player that reports a
     * positive duration. The current position, duration and actionType all go to the feature
     * control's shouldLoop.
     */
    public void castShortVideoControl(String key, int actionType) {
        SinkLog.i(TAG, "castShortVideoControl key:" + key + " limitDuration:" + actionType);
        if (playInfo.castType == 1 && playInfo.mimeType == 102) {
            if (TextUtils.equals(key, playInfo.getKey())) {
                if (playerView != null && playerView.getPlayer() != null && playerView.getDuration() > 0) {
                    int position = playerView.getCurrentPosition();
                    boolean setLoop = session.getFeatureControl().shouldLoop(activity.getApplicationContext(), position, playInfo, playerView.getDuration(), actionType);
                    SinkLog.i(TAG, "castShortVideoControl set loopMode:" + setLoop);
                    playerView.setLooping(setLoop);
                }
            } else {
                SinkLog.i(TAG, "castShortVideoControl key not equals"
                        + " key1:" + key + " key2:" + playInfo.getKey());
            }
        } else {
            SinkLog.i(TAG, "castShortVideoControl PlayInfo.castType not url or mimeType not video");
        }
    }

    /**
     * This method returns early unless several conditions all hold. The container must have a
     * parent that itself has a parent, the activity must still find it by id, finish must not have
     * been called, and the matching menu switch must be on.
     */
    public void showMenu() {
        // 菜单容器未加载时,忽略
        if (menuContainer == null
                || menuContainer.getParent() == null
                || menuContainer.getParent().getParent() == null) {
            SinkLog.w(TAG, "showMenu ignore,invalid container");
            return;
        }
        // 菜单容器已经被移除,忽略
        if (activity != null && activity.findViewById(menuContainer.getId()) == null) {
            SinkLog.w(TAG, "showMenu ignore, container not added");
            return;
        }
        if (finishCalled) {
            SinkLog.w(TAG, "showMenu ignore,already call method finish");
            return;
        }
        int settingType;
        // Mirror casts open setting type 2, and everything else opens type 1. Only type 1 gets the
        // player-change listener.
        if (playInfo.castType == 2) {
            if (!session.getSwitch().isMirrorSetEnable()) {
                SinkLog.w(TAG, "showMenu ignore");
                return;
            }
            settingType = 2;
        } else {
            if (!session.getSwitch().isVideoSettingEnable()) {
                SinkLog.w(TAG, "showMenu ignore");
                return;
            }
            settingType = 1;
        }
        // 菜单已存在并且已添加，忽略
        if (playerSetFragment != null && playerSetFragment.isAdded()) {
            SinkLog.w(TAG, "showMenu ignore, already added");
            return;
        }
        SinkLog.i(TAG, "showMenu ");
        try {
            playerSetFragment = new PlayerSetFragment();
            playerSetFragment.setSettingType(settingType);
            if (settingType == 1) {
                playerSetFragment.setOnChangePlayerListener(playerSetListener);
            }
            // The fragment is added to the back stack, so updateMode(4) can close it with
            // popBackStack. Failures in the transaction are only logged.
            activity.getFragmentManager().beginTransaction().add(menuContainer.getId(), playerSetFragment).addToBackStack("PlayerSetFragment").commit();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        if (mirrorTipView != null) {
            mirrorTipView.hideMenu();
        }

    }

    /**
     * The fragment is removed but the reference is kept. Commit failures, such as ones thrown
     * after the activity state is saved, are logged instead of thrown.
     */
    private void removeMenu() {
        if (playerSetFragment != null) {
            try {
                activity.getFragmentManager().beginTransaction()
                        .remove(playerSetFragment).commit();
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
    }

    /**
     * With FINISH_BY_PROTOCOL set, stopCast sends bridge.stop without forcing a disconnect, and
     * releaseMusic releases with false. release() then leaves the stop status unset.
     */
    public void keepProtocol() {
        SinkLog.i(TAG, "keepProtocol");
        videoFinishReason = FINISH_BY_PROTOCOL;
    }

    /**
     * With FINISH_BY_SERVER set, stopCast treats the end as a user exit, and release() sets stop
     * status 104.
     */
    public void finishByHttpServer() {
        SinkLog.i(TAG, "finishByHttpServer");
        videoFinishReason = FINISH_BY_SERVER;
    }


    protected void onResume() {
        SinkLog.i(TAG, "onResume");
        if (floatController != null) {
            floatController.resume();
        }
    }

    protected void onPause() {
        SinkLog.i(TAG, "onPause");
        if (floatController != null) {
            floatController.pause();
        }
        // Pausing closes the settings menu and any cover, so neither is left behind when the
        // screen returns.
        removeMenu();
        UISession.getInstance().dismissMiCover(activity);
    }

    protected void onStop() {
        SinkLog.i(TAG, "onStop");
        // The outside dispatch runs first. When it applies (URL not handled inside and main ad
        // ended), stopCast skips the whole teardown.
        dispatchUrlOutSide();
        stopCast();
        if (floatController != null) {
            floatController.release();
        }
    }

    protected void onDestroy() {
        SinkLog.i(TAG, "onDestroy");
        // onStop and onDestroy both run the same steps. Their guard flags make the second run a
        // no-op, apart from removing playInfo from the sessions.
        dispatchUrlOutSide();
        stopCast();
        TimeFormatter.removeFromSessions(playInfo);
    }

    /**
     * Runs at most once per init(). Teardown happens when playInfo is null, when the cast is
     * handled inside, or when the main ad has not ended.
     */
    private void stopCast() {
        if (stopped) {
            SinkLog.w(TAG, "stopCast ignore, already stopped");
            return;
        }
        stopped = true;
        SinkLog.i(TAG, "stopCast mVideoFinishReason: "
                + videoFinishReason);
        if (playInfo == null || playInfo.handleInside || !adEnded) {
            // For example, FINISH_USER_EXIT gives userExit true, and the stop forces the
            // connection closed. FINISH_ALT_NORMAL, after an error, gives false.
            boolean userExit = (videoFinishReason != FINISH_NORMAL && videoFinishReason != FINISH_BY_PROTOCOL && videoFinishReason != FINISH_ALT_NORMAL);
            if (musicController != null) {
                // 存在 AirPlay 镜像视频时不强制断开
                boolean isInherit = false;
                // The disconnect is skipped only when the end reason is NONE, this cast uses
                // protocol 2, and a protocol-2 video (mimeType 102) session is still in
                // castSessions. Then music is released with false instead of userExit.
                if (videoFinishReason == FINISH_NONE && playInfo.protocol == 2 && protocol.castSessions.size() > 0) {
                    for (Map.Entry<String, OutParameters> entry : protocol.castSessions.entrySet()) {
                        OutParameters mirror = entry.getValue();
                        if (mirror == null) {
                            continue;
                        }
                        if (mirror.protocol == 2 && mirror.mimeType == 102) {
                            SinkLog.i(TAG, "");
                            isInherit = true;
                            break;
                        }
                    }
                }
                musicController.release(userExit && !isInherit);
            } else {
                // The video path stops the player first. It then sends complete for a normal end,
                // or stop otherwise, and calls release(). The music path does not call release()
                // here.
                stopVideo();
                switch (videoFinishReason) {
                    case FINISH_NORMAL:
                        sendStop(true, userExit);
                        break;
                    case FINISH_BY_PROTOCOL:
                        sendStop(false, userExit);
                        break;
                    default:
                        sendStop(false, userExit);
                        break;
                }
                release();
            }
        } else {
            SinkLog.i(TAG, "dispatch url outside");
        }
    }

    /**
     * A URL not handled inside is handed, once, to ServerTaskManager.onCast. This waits until the
     * main ad has ended, so the outside handler gets the URL only after the ad.
     */
    private void dispatchUrlOutSide() {
        if (playInfo.handleInside) {
            return;
        }
        if (!adEnded) {
            SinkLog.w(TAG, "dispatchUrlOutSide ignore, main ad not end");
            return;
        }
        SinkLog.i(TAG, "dispatchUrlOutSide dispatch outSide " + outsideDispatched + "  " + this);
        if (outsideDispatched) {
            SinkLog.i(TAG, "dispatchUrlOutSide ignore, already dispatched");
            return;
        }
        outsideDispatched = true;
        // handleInside 为 false 时交给外部处理
        ServerTaskManager.getInstance().onCast(0, TimeFormatter.createCastInfo(playInfo, 101));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pending init timeout is dropped, so it cannot fire after the view has left the
        // window.
        handler.removeMessages(MSG_INIT_TIMEOUT);
    }


    /**
     * Key priority: a visible settings menu gets keys first. Otherwise the ad, the music
     * controller, the Menu key, Back and the volume keys are tried in turn. Anything not consumed
     * goes to CustomControllerHelper.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        if (playerSetFragment != null && playerSetFragment.isVisible()) {
            // 屏蔽其他界面，将按键交给设置界面处理
            if (playerSetFragment.dispatchKeyEvent(event)) {
                SinkLog.i(TAG, "handleKeyEvent mMirrorSetFragment");
                return true;
            }
        } else {
            // 广告模块优先
            if (adProcessor != null && adProcessor.handleKeyEvent(event)) {
                SinkLog.i(TAG, "handleKeyEvent mADProcessor");
                return true;
            }
            // 音乐处理键盘事件，如控制播放暂停，退出等
            if (musicController != null && musicController.isShown()
                    && musicController.handleKeyEvent(event)) {
                SinkLog.i(TAG, "handleKeyEvent mMusicController");
                return true;
            }
            // 菜单键处理
            if (event.getAction() == KeyEvent.ACTION_UP
                    && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                showMenu();
                return true;
            }
            // 返回键及方向键处理
            if (event.getAction() == KeyEvent.ACTION_UP) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        // A double press is needed to exit. Presses at 0 ms and 1500 ms exit,
                        // while presses at 0 ms and 2500 ms only show the toast again and reset
                        // the timestamp.
                        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                            // 用户退出
                            videoFinishReason = FINISH_USER_EXIT;
                            finish();
                            return true;
                        } else {
                            ToastHelper.show(activity, Resource.getString("back_exit"), 1);
                            lastBackPressTime = System.currentTimeMillis();
                            return true;
                        }
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // 只在支持音量控制的平台进行处理
                        if (FeatureUtil.supportVolumeKey(activity)) {
                            session.getVolumeControl().volumeUp();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (FeatureUtil.supportVolumeKey(activity)) {
                            session.getVolumeControl().volumeDown();
                            return true;
                        }
                        break;
                }
            }
        }
        boolean result = CustomControllerHelper.handleKeyEvent(activity, event);

        return result;
    }


    /**
     * Runs once per init(). It frees the handler messages, photo view, ads, cast control, position
     * reader, parser listener, danmaku, tip, menu and music. It then maps videoFinishReason to a
     * stop status, dispatches the stop and reports the end when the cast is handled inside.
     */
    public void release() {
        SinkLog.i(TAG, "release");
        if (released) {
            return;
        }
        released = true;
        int stopStatus = -1;

        // 释放handler
        handler.removeMessages(MSG_INIT_TIMEOUT);handler.removeMessages(MSG_LOAD_ADS);

        // 通知sf释放surfaceview
        if (playInfo.castType == 2) {
            // Mirror casts send a broadcast asking for the surface view to be destroyed.
            sendDestroySurfaceViewMsg();
        }
        // 销毁图片播放器
        if (photoView != null) {
            photoView.release();
            photoView = null;
        }
        if (adProcessor != null) {
            adProcessor.releaseAll();
            adProcessor = null;
            // The session's ad bridge and data control are released too, not just the local
            // references.
            session.releaseAdBridge();
        }

        // 投屏控制清理
        if (dataControl != null) {
            dataControl.release();
            dataControl = null;
            session.releaseDataControl();
        }

        // 注销进度数据获取器
        if (positionReader != null) {
            positionReader.clearListeners();
            positionReader = null;
        }

        if (parser != null) {
            parser.setListener((DanmakuListener) null);
            parser = null;
        }
        // 关闭天幕相关资源
        if (floatController != null) {
            floatController.release();
            floatController = null;
        }
        // 释放镜像TIP
        if (mirrorTipView != null) {
            mirrorTipView.release();
            mirrorTipView = null;
        }

        session.releaseVideoPatchAdRequest();

        menuContainer = null;
        // 释放设置界面
        removeMenu();
        // 释放音乐
        releaseMusic();
        // Mirror audio returns here, so no stop status, stop dispatch or end report is made for
        // it.
        if (playInfo.castType == 2 && playInfo.mimeType == 101) {
            return;
        }
        SinkLog.i(TAG, "release status callback TYPE_STOP video");
        // Mapping: USER_EXIT gives 102, NORMAL and ALT_NORMAL give 1, and BY_SERVER gives 104. Any
        // other reason keeps -1, and the middleware stop reason is left as it was.
        switch (videoFinishReason) {
            case FINISH_USER_EXIT:
                SinkLog.i(TAG, "release StopReason: STOP_USEREXIT");
                stopStatus = 102;
                break;
            case FINISH_NORMAL:
            case FINISH_ALT_NORMAL:
                SinkLog.i(TAG, "release StopReason: STOP_NORMAL");
                stopStatus = 1;
                break;
            case FINISH_BY_SERVER:
                SinkLog.i(TAG, "release StopReason: STOP_BY_SERVER");
                stopStatus = 104;
                break;
            default:
                break;
        }
        SinkLog.i(TAG, "release StopReason: " + stopStatus);
        if (stopStatus != -1) {
            session.getMiddlewareHelper().setStopReason(stopStatus);
            session.getMiddlewareHelper().setStopDetail(-1);
        }

        session.getMiddlewareHelper().dispatchStop(playInfo);

        if (playInfo != null && playInfo.handleInside) {
            reportStopEvent();
        } else {
            SinkLog.i(TAG, "release stop ignore,dispatch url outside");
        }
    }


    /**
     * Only FINISH_BY_PROTOCOL releases music with false. Every other reason passes true.
     */
    public void releaseMusic() {
        if (musicController != null) {
            SinkLog.i(TAG, "releaseMusic mVideoFinishReason: "
                    + videoFinishReason);
            if (videoFinishReason == FINISH_BY_PROTOCOL) {
                musicController.release(false);
            } else {
                musicController.release(true);
            }
        }
    }

    /**
     * The bandwidth monitor is stopped before its speeds are read. When it never started (no video
     * player), both speeds stay 0.
     */
    private void reportStopEvent() {
        long averageSpeed = 0, currentSpeed = 0;
        SinkLog.i(TAG, "reportStopEvent");
        if (stats != null) {
            stats.stop();
            averageSpeed = stats.getAverageSpeed();
            currentSpeed = stats.getCurrentSpeed();
        }
        if (playInfo.castType == 2 && playInfo.mimeType == 102 && cloudPlay != null) {
            cloudPlay.stop();
        }
        // reportStatus and reportReason are passed as the protocol and mimetype arguments,
        // followed by the current speed and the average speed.
        reportEnd(reportStatus, reportReason, currentSpeed, averageSpeed);
    }

    public void sendDestroySurfaceViewMsg() {
        SinkLog.i(TAG, "sendDestroySurfaceViewMsg");
        Intent i = new Intent("com.hpplay.happyplay.aw.destorysurfaceview");
        ComponentTrigger.sendBroadcastSafely(activity, i);
    }


    /**
     * 停止播放器,并清除播放器状态监听
     */
    public void stopVideo() {
        // The danmaku controller is detached before the player stops.
        if (playerView != null) {
            playerView.setDanmakuController((DanmakuController) null);
            playerView.stop();
        }

        // Cast mode and render model are reset for any mirror cast or any video, which undoes the
        // model 1 set for mirror video.
        if (playInfo.castType == 2 || playInfo.mimeType == 102) {
            session.castMode = 0;
            FeatureUtil.setMstarRenderModel(0);
        }
        // 停止播放超时检测
        handler.removeMessages(MSG_INIT_TIMEOUT);
        // Both the init-timeout message and the posted timeoutRunnable are cancelled, so neither
        // fires after the stop.
        handler.removeCallbacks(timeoutRunnable);
    }

    public void finish() {
        SinkLog.i(TAG, "finish " + finishCalled);
        if (finishCalled) {
            return;
        }
        // The UI state is set to DESTROY before the entity finishes. Repeated calls are ignored
        // until init() clears the flag.
        finishCalled = true;
        UISession.getInstance().setState(UISession.STATE_DESTROY);
        businessEntity.finish();
    }

    /**
     * When complete is true, bridge.complete is sent. Otherwise bridge.stop is sent with
     * switchConnect. The flag is set even when the bridge is null, so nothing is sent later
     * either.
     */
    private void sendStop(boolean complete, boolean switchConnect) {
        if (stopSent) {
            SinkLog.w(TAG, "sendStop ignore, already send");
            return;
        }
        SinkLog.i(TAG, "sendStop complete: " + complete + "  forceStopConnect: " + switchConnect);
        stopSent = true;
        if (protocol.bridge != null) {
            if (complete) {
                protocol.bridge.complete(playInfo.getKey());
            } else {
                protocol.bridge.stop(playInfo.getKey(), switchConnect);
            }
        }
    }


    /**
     * Only the first error per player is handled. For example, desc "203005" on a mirror cast
     * shows the unsupported toast, reports a failure unless success was already reported, and then
     * finishes with FINISH_ALT_NORMAL.
     */
    void onPlayError(int playerCode, String desc) {
        if (errorReported) {
            return;
        }
        errorReported = true;
        reportVideoFailed(playerCode, desc);
        if (playInfo.castType == 2) {
            if (desc != null && (desc.equals("203004") || desc.equals("203005"))) {
                ToastHelper.show(activity, Resource.getString("mirror_play_unsupport"), 1);
            } else if (!errorShown) {
                ToastHelper.show(activity, Resource.getString("mirror_play_error"), 1);
            }
        } else {
            ToastHelper.show(activity, Resource.getString("video_play_error"), 1);
        }
        videoFinishReason = FINISH_ALT_NORMAL;
        finish();
    }

    /**
     * Each callback wraps this controller. They are field initializers, so they exist before
     * init() registers them.
     */
    PreparedListener completeListener = new PlayerPreparedListener(this);

    ErrorListener stateListener = new PlayerErrorListener(this);

    CompletionListener progressListener = new PlayerCompletionListener(this);

    InfoListener seekListener = new PlayerInfoListener(this);

    VideoSizeListener errorListener = new PlayerVideoSizeListener(this);

    private ADReportListener adListener = new PlayerAdCallback(this);

    private PlayerChangeListener playerSetListener = new PlayerSetCallback(this);

    private DanmakuListener parserListener = new ParserCallback(this);

    public void makeFocus() {
        if (playerView != null) {
            BusinessEntity entry = UISession.getInstance().getEntry();
            if (entry != null && entry.isHarassViewShowing()) {
                SinkLog.i(TAG, "makeFocus harass view is showing, ignore request focus");
            } else {
                playerView.requestFocus();
            }
        }
    }

    /**
     * True while the player screen is hidden behind another app.
     */
    public boolean isStateBackground() {
        return UISession.getInstance().getState() == UISession.STATE_HIDDEN;
    }

    /**
     * Pauses the video when another app takes the audio focus.
     */
    public void pauseWithResult(int result) {
        SinkLog.i(TAG, "pauseWithResult " + result);
        if (playerView != null) {
            playerView.pause();
        }
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public PhotoView getPhotoView() {
        return photoView;
    }

    public MusicPlayController getMusicController() {
        return musicController;
    }

    public OutParameters getPlayInfo() {
        return playInfo;
    }

    /**
     * Returns -1 when there is no video player, as in photo or audio casts.
     */
    public int getPosition() {
        return playerView != null ? playerView.getCurrentPosition() : -1;
    }

    public void updateMode(int playMode) {
        // Mode 4 first pops the settings menu off the back stack, if it is showing. Both the
        // player view and the music controller then get the mode.
        if (playMode == 4) {
            if (playerSetFragment != null && playerSetFragment.isAdded()) {
                try {
                    activity.getFragmentManager().popBackStack();
                } catch (Exception e) {
                    SinkLog.w(TAG, e);
                }
            }
        }
        if (playerView != null) {
            playerView.updateUI(playMode);
        }
        if (musicController != null) {
            musicController.onPlayStateChanged(playMode);
        }
    }

    public void updateDisplayMode(int ratio) {
        SinkLog.i(TAG, "updateDisplayMode " + playerView);
        if (playerView != null) {
            playerView.onDisplayChanged(ratio);
        }
    }

    public void updateShowProgress(int showProgress) {
        SinkLog.i(TAG, "updateShowProgress " + controllerView);
        if (controllerView != null) {
            // The value is handed to the controller's setVolume. Nothing happens without a
            // controller.
            controllerView.setVolume(showProgress);
        }
    }

    public void updatePosition(String key, int seek) {
        SinkLog.i(TAG, "updatePosition key: " + key + " position: " + seek + " mPlayInfo.getKey():" + playInfo.getKey());
        // The key matches when it is equal to playInfo's key or contained in it. For example,
        // "abc" matches "abc-1", and an empty key matches any key.
        if (playInfo != null && (TextUtils.equals(playInfo.getKey(), key) || playInfo.getKey().contains(key))) {
            playInfo.position = seek;
        }
    }

    public void updateTip(String tip) {
        if (mirrorTipView != null) {
            // Only mirror video creates the tip view, so other casts ignore this.
            mirrorTipView.updatePinCode(tip);
        }
    }


    void reportVideoSuccess(int videoProtocol, int videoMimetype) {
        // Marks success, which blocks later failure reports until the next initVideoPlayer.
        reportedSuccess = true;
        CastDataReport.reportVideoSuccess(reportBean, videoProtocol, videoMimetype);
    }

    private void reportVideoFailed(int size, String desc) {
        if (reportedSuccess) {
            SinkLog.i(TAG, "reportVideoFailed ignore, reason is reported success");
            return;
        }
        CastDataReport.reportVideoFailed(reportBean, size, desc);
    }

    private void reportEnd(int videoProtocol, int videoMimetype, long maxSpeed, long averageSpeed) {
        SinkLog.i(TAG, "reportEnd");
        if (reportBean == null) {
            return;
        }
        SinkLog.i(TAG, "reportEnd reportBean");
        // Audio casts only log here. Video casts send the end report with speeds, and photo casts
        // send the photo end report. Any other mimeType sends nothing.
        switch (reportBean.mimeType) {
            case Bridge.MIMETYPE_AUDIO:
                SinkLog.i(TAG, "reportEnd MIMETYPE_AUDIO");
                break;
            case Bridge.MIMETYPE_VIDEO:
                SinkLog.i(TAG, "reportEnd MIMETYPE_VIDEO");
                CastDataReport.reportVideoEnd(reportBean, videoProtocol, videoMimetype, maxSpeed, averageSpeed);
                break;
            case Bridge.MIMETYPE_PHOTO:
                CastDataReport.reportPhotoEnd(reportBean);
                SinkLog.i(TAG, "reportEnd MIMETYPE_PHOTO");
                break;
        }

    }

}
