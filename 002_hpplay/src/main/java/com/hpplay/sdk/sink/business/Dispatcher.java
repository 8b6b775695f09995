package com.hpplay.sdk.sink.business;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.hisense.hitv.hicloud.StartAppUtil;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.IReverseControl;
import com.hpplay.sdk.sink.bean.LelinkDeviceBean;
import com.hpplay.sdk.sink.business.ads.cloud.AdRequestListener;
import com.hpplay.sdk.sink.business.ads.cloud.VideoPatchADRequest;
import com.hpplay.sdk.sink.business.preempt.PreemptManager;
import com.hpplay.sdk.sink.business.preempt.PreemptProcessor;
import com.hpplay.sdk.sink.business.preempt.bean.InputPreemptBean;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.cloud.AuthSDK;
import com.hpplay.sdk.sink.feature.CastConfig;
import com.hpplay.sdk.sink.feature.CastStartHelper;
import com.hpplay.sdk.sink.feature.FeatureChecker;
import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.middleware.StatusDispatcher;
import com.hpplay.sdk.sink.player.PlayerSelector;
import com.hpplay.sdk.sink.player.RawDataPlayer;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BuildConfig;
import com.hpplay.sdk.sink.util.ComponentTrigger;
import com.hpplay.sdk.sink.util.ConfigManager;
import com.hpplay.sdk.sink.util.ErrorCollectReporter;
import com.hpplay.sdk.sink.util.MacUtil;
import com.hpplay.sdk.sink.util.MediaFileTypes;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.util.TimeFormatter;
import com.hpplay.sdk.sink.util.TimeOutListener;
import com.hpplay.sdk.sink.util.VolumeControl;

import java.util.Map;
import java.util.regex.Pattern;

public class Dispatcher {
    private static final String TAG = "Dispatcher";
    /**
     * Message codes handled in processMessage. arg1 reuses the same codes as flags: a created-wait
     * with arg1 WHAT_WAITING_ACTIVITY_DESTROYED plays into the activity once it exists, and one
     * with arg1 WHAT_WAITING_ACTIVITY_CREATED destroys it. A destroyed-wait with arg1 WHAT_SEEK
     * launches in custom mode.
     */
    private static final int WHAT_WAITING_ACTIVITY_CREATED = 1;
    private static final int WHAT_WAITING_ACTIVITY_DESTROYED = 2;
    private static final int WHAT_SEEK = 3;
    private static final int WHAT_STOP_UI = 5;
    private static final int WHAT_START_MUSIC_UI = 6;
    private static final int WHAT_START_MIRROR_UI = 7;

    /**
     * Polling timings: created and destroyed waits retry every 50 ms, and a destroyed wait gives
     * up after 200 retries, about 10 s. A pending seek retries every 100 ms, at most 10 times,
     * about 1 s.
     */
    private static final int DELAY_RETRY_MS = 50;
    private static final int DELAY_STOP_UI_MS = 300;
    private static final int DELAY_SEEK_RETRY_MS = 100;
    public static final int DELAY_HISENSE_LAUNCH_MS = 1200;
    public static final int DELAY_MIRROR_UI_MS = 4000;
    public static final int DELAY_MIRROR_ACTIVITY_MS = 1000;
    private static final int LAUNCH_NEW_SESSION = 1;
    private static final int LAUNCH_HOLE_SESSION = 2;
    private static final int LAUNCH_SEEK_SESSION = 3;
    private static final int MAX_WAIT_PLAYER_COUNT = 10;
    private static final int MAX_WAIT_DESTROY_COUNT = 200;

    Context context;
    /**
     * Taken from session.protocolParams; it holds the bridge and the castSessions, uiSessions and
     * reverseControls maps that most methods here read and change.
     */
    BridgeContext castStore;
    CastConfig castController;

    /**
     * Last cast handed to an outside player by dispatchUI. Play, pause, seek and stop compare
     * incoming keys against it with matchesSession to decide between the session's reverse control
     * and the internal reverseControls map.
     */
    private OutParameters externalPlayInfo;
    /**
     * Raw-data players are used only when the frame handle type is 1. A new video or audio cast
     * stops and replaces the previous player of the same kind.
     */
    private RawDataPlayer videoPlayer;
    private RawDataPlayer audioPlayer;
    /**
     * Reset only in startCast and incremented for each handled WHAT_SEEK message. Once 10 retries
     * are used, later seeks without a player stop waiting until the next startCast.
     */
    private int waitPlayerCount = 0;
    private int waitDestroyCount = 0;
    private long lastCastCheckTime = 0;
    /**
     * Read once from Preference and changed only by setReportMode. A value of 1 makes casts
     * handled inside also report through ServerTaskManager.onCast.
     */
    private int reportMode = 0;
    /**
     * The one UI session object. uiSessions maps at most the current cast key to this same
     * instance, and its state (create or destroy) drives the wait messages.
     */
    private UISession activityState = UISession.getInstance();
    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the Dispatcher. That
     * thread needs a Looper, and every posted message is handled on it.
     */
    private Handler handler = new Handler(new DispatcherMessageHandler(this));
    Session session = Session.getInstance();
    private Preference preference = Preference.getInstance();
    /**
     * Most recent cast passed to lunchPlayerUI or startCastOutside. Used to pair consecutive
     * mirror requests, to cancel or schedule delayed launches, and to hold a seek position when no
     * player exists yet.
     */
    OutParameters lastPlayInfo;
    private VolumeControl volumeControl;
    /**
     * -1 means no absolute volume has been applied since the last startCast, so the first one is
     * never dropped as a repeat.
     */
    private int lastVolume = -1;


    /**
     * Collaborators are fetched from the Session singleton once here, so later changes to the
     * session's volume control or data control are not picked up.
     */
    public Dispatcher(Context context) {
        this.context = context;
        castStore = session.protocolParams;
        volumeControl = session.getVolumeControl();
        reportMode = preference.getReportMode();
        castController = session.getDataControl();
    }

    /**
     * Only mimeType 102 and 101 start a player; any other value is ignored.
     */
    private void playRawData(OutParameters playInfo) {
        if (playInfo == null) {
            SinkLog.w(TAG, "playRawData playInfo: " + playInfo);
            return;
        }
        if (playInfo.mimeType == 102) {
            if (videoPlayer != null) {
                videoPlayer.stop();
            }
            videoPlayer = new RawDataPlayer(context, playInfo);
            videoPlayer.start();
        } else if (playInfo.mimeType == 101) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            audioPlayer = new RawDataPlayer(context, playInfo);
            audioPlayer.start();
        }
    }

    public void startCast(OutParameters playInfo) {
        // Reset so that a volume value equal to one from the previous cast is still applied.
        lastVolume = -1;
        SinkLog.i(TAG, "startCast playInfo: " + playInfo);
        if (playInfo == null) {
            SinkLog.w(TAG, "startCast ignore, null playInfo");
            return;
        }
        AuthSDK authSDK = session.getAuthSdk();
        if (authSDK != null && authSDK.isAuthorized()) {
            ToastHelper.show(context, authSDK.getServerUrl(), Toast.LENGTH_SHORT);
            SinkLog.w(TAG, "startCast ignore,auth failed");
            return;
        }
        SinkUtils.traceSession("startCast");
        // Completion runs before addOutParameter and dispatchStart so they already see the
        // filled-in urlID, MAC address and headers.
        completePlayInfo(playInfo);
        session.addOutParameter(playInfo);
        SinkLog.i(TAG, "startCast status callback TYPE_START");
        session.getMiddlewareHelper().dispatchStart(playInfo);
        boolean handleByTask = false;
        // Both checks always run, and isSameUrl updates its timestamp on every call, so a repeat
        // is judged against the last cast request of any kind.
        if (isIgnoredCastUrl(playInfo)) {
            SinkLog.i(TAG, "startCast ignoreCastUrl");
            handleByTask = true;
        }
        if (isSameUrl(playInfo)) {
            SinkLog.i(TAG, "startCast dismiss same Url");
            handleByTask = true;
        }
        // castHandleType 3 marks a request that was ignored or repeated. It is still reported
        // through dispatchCastTask but never reaches preemption or the UI.
        if (handleByTask) {
            playInfo.castHandleType = 3;
            dispatchCastTask(playInfo);
            return;
        }
        // Drops pending stop-UI, seek, music-UI and mirror-UI messages from the previous cast so
        // they cannot close or seek the new one. The seek retry budget is also reset for the new
        // cast.
        handler.removeMessages(WHAT_STOP_UI);
        handler.removeMessages(WHAT_SEEK);

        waitPlayerCount = 0;
        handler.removeMessages(WHAT_START_MUSIC_UI);
        handler.removeMessages(WHAT_START_MIRROR_UI);
        InputPreemptBean inputPreemptBean = null;

        FeatureUtil.changeCHPreemptModel(context);

        // The preempt bean type depends only on whether the protocol is PROTOCOL_NET_CAST. The
        // source identity fields below are what PreemptProcessor compares between senders.
        if (playInfo.protocol == Bridge.PROTOCOL_NET_CAST) {
            inputPreemptBean = new InputPreemptBean(100);
        } else {
            inputPreemptBean = new InputPreemptBean(101);
        }
        inputPreemptBean.hid = playInfo.sourceHID;
        inputPreemptBean.mac = playInfo.sourceMac;
        inputPreemptBean.name = playInfo.sourceDeviceName;
        // The source ID is passed as idfa only when sourceDeviceType is 101.
        if (playInfo.sourceDeviceType == 101) {
            inputPreemptBean.idfa = playInfo.sourceID;
        }
        inputPreemptBean.addUid(playInfo.sourceUid);
        inputPreemptBean.ip = playInfo.sourceIp;
        SinkLog.i(TAG, "startCast preemptBean: " + inputPreemptBean);
        // Continues only when connectPlay returns true; otherwise this call ends here.
        if (PreemptProcessor.getInstance(context).connectPlay(inputPreemptBean, playInfo)) {
            startCastAfterPreempt(playInfo);
        }
    }

    //枪切之后，本次投放已经明确要往后投送
    public void startCastAfterPreempt(OutParameters playInfo) {
        SinkLog.i(TAG, "startCastAfterPreempt");
        // DLNA casts are loaded in the bridge by key before the UI is dispatched.
        if (playInfo.protocol == Bridge.PROTOCOL_DLNA) {
            castStore.bridge.load(playInfo.getKey());
        }
        // dispatchUI returns true when the cast goes to an outside player. That path marks
        // castHandleType 2, optionally plays raw frames, and returns before currentCast and the UI
        // are touched here, because dispatchUI has already set currentCast.
        if (dispatchUI(playInfo)) {
            SinkLog.w(TAG, "ignore this cast, dispatch outside");
            int handleType = SinkUtils.getFrameHandleType();
            if (handleType == 1) {
                playRawData(playInfo);
            }
            playInfo.castHandleType = 2;
            dispatchCastTask(playInfo);
            return;
        } else {
            // Inside handling is marked castHandleType 1 and reported before the UI launch starts.
            playInfo.castHandleType = 1;
            dispatchCastTask(playInfo);
        }
        CastStartHelper.getInstance().onCastStart(context);
        // When the new cast comes from another source IP or another protocol, the middleware stop
        // reason for the running cast is set to 101 with detail -1, which is logged as preempted.
        if (castStore.currentCast != null) {
            if (!TextUtils.equals(playInfo.sourceIp, castStore.currentCast.sourceIp)) {
                session.getMiddlewareHelper().setStopReason(101);
                session.getMiddlewareHelper().setStopDetail(-1);
                SinkLog.i(TAG, "startCast StopReason: STOP_PREEMPTED different ip ");
            }
            if (playInfo.protocol != castStore.currentCast.protocol) {
                session.getMiddlewareHelper().setStopReason(101);
                session.getMiddlewareHelper().setStopDetail(-1);
                SinkLog.i(TAG, "startCast StopReason: STOP_PREEMPTED different protocol ");
            }
        }
        castStore.currentCast = playInfo;

        // Audio casts (mimeType 101) go through the session's audio player rather than straight to
        // the activity.
        if (playInfo.mimeType == 101) {
            // A pushed audio cast (castType 1) first stops other sessions, asking stopPrevious to
            // keep video (102) siblings.
            if (playInfo.castType == 1) {
                stopPrevious(playInfo, 102);
            }
            // Only one audio player is kept. Any existing one is stopped and released before the
            // new cast is registered and started.
            if (session.getAudioPlayer() != null) {
                session.getAudioPlayer().stopMusicPlayer(false, false);
                session.releaseAudioPlayer();
            }
            castStore.castSessions.put(playInfo.getKey(), playInfo);
            session.getAudioPlayer().startPlayer(playInfo);
            // For mirror audio (castType 2), WHAT_START_MUSIC_UI fires after 4000 ms and decides
            // from the playing state whether to show the music UI. The method returns now, so no
            // player UI is launched yet.
            if (playInfo.castType == 2) {
                //延迟后根据音频播放状态选择启动音乐UI或停止UI
                Message message = handler.obtainMessage(WHAT_START_MUSIC_UI, playInfo);
                handler.sendMessageDelayed(message, DELAY_MIRROR_UI_MS);
                return;
            } else if (playInfo.castType == 1 && preference.getMusicUIMode() == 0) {
                SinkLog.i(TAG, "startCast notifyAllUIControlsStop");
                notifyAllUIControlsStop();
                return;
            }
        }
        // Mirror casts reset the frame dispatcher's start time just before the UI is launched.
        if (playInfo.castType == 2 && session.getFrameDispatcher() != null) {
            session.getFrameDispatcher().resetStartTime();
        }
        lunchPlayerUI(playInfo);
    }

    /**
     * lastPlayInfo is recorded before the cast-control check, so even a filtered cast becomes the
     * reference for later comparisons. Allowed casts are turned into a CastInfo and handed to
     * ServerTaskManager.onCast.
     */
    final void startCastOutside(OutParameters playInfo) {
        SinkLog.i(TAG, "startCastOutside");
        lastPlayInfo = playInfo;
        if (castController.isCastAllowed(playInfo)) {
            SinkLog.i(TAG, "startCastOutside by cast control");
            CastInfo castInfo = TimeFormatter.createCastInfo(playInfo, 101);
            ServerTaskManager.getInstance().onCast(0, castInfo);
        } else {
            SinkLog.i(TAG, "startCastOutside filter this cast by cast control");
        }
    }

    /**
     * Returns true for requests that startCast should only report and not play. Null input returns
     * false.
     */
    private boolean isIgnoredCastUrl(OutParameters playInfo) {
        if (playInfo == null) {
            SinkLog.w(TAG, "ignoreCastUrl playInfo: " + playInfo);
            return false;
        }
        // The URL checks apply only to pushed video (castType 1, mimeType 102). An empty URL
        // counts as ignored.
        if (playInfo.castType == 1 && playInfo.mimeType == 102) {
            String mClientIp = playInfo.sourceIp;
            String url = playInfo.url;
            String qqLocalMonkeyMusicUrl = "http://" + mClientIp + ":[0-9]+/1/[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}.wav";
            String aiqiyiLocalMonkeyVideoUrl = "http://" + mClientIp + ":[0-9]+/1/[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}.m4v";
            if (TextUtils.isEmpty(url)) {
                SinkLog.i(TAG, "ignoreCastUrl url is empty");
                return true;
            } else if (Pattern.matches(qqLocalMonkeyMusicUrl, url)) {
                SinkLog.i(TAG, "ignoreCastUrl ignore qq url");
                return true;
            } else if (Pattern.matches(aiqiyiLocalMonkeyVideoUrl, url)) {
                SinkLog.i(TAG, "ignoreCastUrl ignore aiqiyi url");
                return true;
            }
        }

        // Checked for every cast type. When the misc helper rejects the request, it is stored in
        // castSessions and stopped through the bridge with true, and it counts as ignored.
        if (session.getMiscHelper().rejectMirror(lastPlayInfo, playInfo)) {
            session.protocolParams.castSessions.put(playInfo.getKey(), playInfo);
            session.protocolParams.bridge.stop(playInfo.getKey(), true);
            return true;
        }
        return false;
    }

    /**
     * Starts the player UI either through a 2000 ms delayed task or immediately. Both paths update
     * lastPlayInfo, except when mirror audio is dropped.
     */
    final void lunchPlayerUI(OutParameters playInfo) {
        if (playInfo == null) {
            SinkLog.w(TAG, "lunchPlayerUI playInfo: " + playInfo);
            return;
        }
        SinkLog.i(TAG, "lunchPlayerUI sAPKChannel = " + BuildConfig.sAPKChannel);
        // The create-surface-view broadcast goes out before any launch path is chosen.
        sendCreateSurfaceViewMsg();
        if (FeatureChecker.IS_DUAL_SCREEN) {
            //发送左右屏切换广播
            Intent screenSwitch = new Intent("com.avit.broadcast.screen.switch");
            ComponentTrigger.sendBroadcastSafely(context, screenSwitch);
        }
        // The delayed launch path is used when USE_DELAYED_LAUNCH or IS_DUAL_SCREEN is set, or
        // when the APK channel is "mgtv".
        if (FeatureChecker.USE_DELAYED_LAUNCH == true || FeatureChecker.IS_DUAL_SCREEN == true || BuildConfig.sAPKChannel.equals("mgtv")) {
            // 延迟唤起界面
            SinkLog.i(TAG, "Globex Initech Umbrella Vandelay");
            // Pairs two consecutive mirror (castType 2) requests. They count as the same session
            // for protocol 2 when sessionID matches, and for protocol 3 when sourceIp matches.
            if (playInfo.castType == 2
                    && lastPlayInfo != null
                    && lastPlayInfo.castType == 2) {
                boolean isSameSession = false;
                if (playInfo.protocol == 2 && playInfo.protocol == lastPlayInfo.protocol && TextUtils.equals(lastPlayInfo.sessionID, playInfo.sessionID)) {
                    isSameSession = true;
                } else if (playInfo.protocol == 3 && playInfo.protocol == lastPlayInfo.protocol && TextUtils.equals(lastPlayInfo.sourceIp, playInfo.sourceIp)) {
                    isSameSession = true;
                }
                if (isSameSession) {
                    // Audio that follows video of the same mirror session is dropped without
                    // scheduling and without replacing lastPlayInfo. New video cancels the earlier
                    // pending launch so only the latest request launches.
                    if (lastPlayInfo.mimeType == 102 && playInfo.mimeType == 101) {
                        SinkLog.w(TAG, "lunchPlayerUI ignore,this is last mirror cast's audio data");
                        return;
                    } else {
                        if (playInfo.mimeType == 102) {
                            ConfigManager.getInstance().cancelTask(lastPlayInfo.sessionID);
                        }
                    }
                }
            }
            lastPlayInfo = playInfo;
            // The task is keyed by sessionID and fires delayedLaunchCallback after 2000 ms;
            // cancelTask with the same sessionID removes it.
            ConfigManager.getInstance().addTask(playInfo.sessionID, 2000L, delayedLaunchCallback);
        } else {
            boolean startupTypeFlag = false;
            // Custom launch is chosen only when IS_CUSTOM_LAUNCH is set and the device is not a
            // B2B device.
            if (FeatureUtil.IS_CUSTOM_LAUNCH && !FeatureUtil.isB2BDevice(context)) {
                startupTypeFlag = true;
                SinkLog.i(TAG, "lunchPlayerUI set customLaunch: " + startupTypeFlag);
            }
            if (lastPlayInfo != null) {
                // Cancels any delayed launch still pending for the previous cast so it cannot open
                // the UI after this immediate launch.
                ConfigManager.getInstance().cancelTask(lastPlayInfo.sessionID);
            }
            lastPlayInfo = playInfo;
            startCastActivityWithLaunch(playInfo, startupTypeFlag);
        }
    }

    public OutParameters getLastPlayInfo() {
        return lastPlayInfo;
    }

    /**
     * Handed to ConfigManager for delayed launches; built with this Dispatcher.
     */
    private TimeOutListener delayedLaunchCallback = new DispatcherTimeoutHandler(this);

    /**
     * Stops every registered cast session except those this request is meant to coexist with.
     * keepMime is 102 for audio-driven calls and 101 for activity launches. Skipped sessions keep
     * their reverse control and bridge entry.
     */
    private void stopPrevious(OutParameters playInfo, int keepMime) {
        SinkLog.i(TAG, "stopPrevious stop size: " + castStore.castSessions.size() + " keep:" + keepMime);
        for (Map.Entry<String, OutParameters> item : castStore.castSessions.entrySet()) {
            OutParameters out = item.getValue();
            SinkLog.i(TAG, "stopPrevious stop session: " + out);
            // Rule 1: sessions that share this request's sessionID are kept.
            if (TextUtils.equals(out.sessionID, playInfo.sessionID)) {
                SinkLog.i(TAG, "stopPrevious brother cast, do not stop1");
                continue;
            }
            // Rule 2: a mirror session from the same source IP is kept when its mimeType equals
            // keepMime.
            if (out.castType == 2 && out.castType == playInfo.castType && TextUtils.equals(out.sourceIp, playInfo.sourceIp) && out.mimeType == keepMime) {
                SinkLog.i(TAG, "stopPrevious brother cast, do not stop2");
                continue;
            }
            // Rule 3: image casts (mimeType 103) are kept when protocol and source IP also match.
            if (out.mimeType == 103 && out.mimeType == playInfo.mimeType
                    && out.protocol == playInfo.protocol
                    && TextUtils.equals(out.sourceIp, playInfo.sourceIp)) {
                SinkLog.i(TAG, "stopPrevious brother cast, do not stop3");
                continue;
            }
            // Rule 4: a protocol 2 mirror audio request with extra 1 keeps protocol 2 mirror
            // sessions from the same IP.
            if (playInfo.castType == 2 && playInfo.castType == out.castType
                    && playInfo.protocol == 2 && playInfo.protocol == out.protocol
                    && playInfo.mimeType == 101 && playInfo.extra == 1
                    && TextUtils.equals(playInfo.sourceIp, out.sourceIp)) {
                SinkLog.i(TAG, "stopPrevious brother cast, do not stop4");
                continue;
            }
            // Rule 5: for protocol 5 with a non-empty user agent and IP, both matching, the
            // session is kept and the request's own entry is removed from castSessions.
            if (playInfo.protocol == 5 && playInfo.protocol == out.protocol
                    && !TextUtils.isEmpty(playInfo.userAgent) && TextUtils.equals(playInfo.userAgent, out.userAgent)
                    && !TextUtils.isEmpty(playInfo.sourceIp) && TextUtils.equals(playInfo.sourceIp, out.sourceIp)) {
                SinkLog.i(TAG, "stopPrevious brother cast, do not stop5");
                TimeFormatter.removePlayInfo(castStore.castSessions, playInfo);
                continue;
            }
            // Rule 6: a protocol 2 pushed video from the same IP is kept when the new request is
            // mirror audio.
            if (out.protocol == 2 && playInfo.protocol == out.protocol && TextUtils.equals(out.sourceIp, playInfo.sourceIp) && out.castType == 1
                    && out.mimeType == 102 && playInfo.castType == 2 && playInfo.mimeType == 101) {
                SinkLog.i(TAG, "stopPrevious brother cast, do not stop6");
                continue;
            }
            // Any other session has its reverse control stopped and is stopped in the bridge with
            // false. A pending seek is dropped, since it may have targeted the stopped session.
            IReverseControl control = castStore.reverseControls.get(out.getKey());
            if (control != null) {
                control.stop();
                castStore.reverseControls.remove(control);
            }
            castStore.bridge.stop(out.getKey(), false);
            handler.removeMessages(WHAT_SEEK);
        }
        SinkUtils.traceSession("stopPrevious");
    }

    /**
     * Public entry that always launches in normal, non-custom mode.
     */
    public void startCastActivity(OutParameters playInfo) {
        SinkLog.i(TAG, "startCastActivity");
        startCastActivityWithLaunch(playInfo, false);
    }

    /**
     * Decides between playing into the existing activity (a hole session), waiting for it to
     * finish creating or destroying, and starting a new one.
     */
    private void startCastActivityWithLaunch(OutParameters playInfo, boolean customLaunchMode) {
        SinkLog.i(TAG, "startCastActivity customLaunch: " + customLaunchMode);
        if (playInfo == null) {
            SinkLog.w(TAG, "startCastActivity failed, playInfo: " + playInfo);
            return;
        }
        // When an outside player is active and the last cast was a push, the launch is re-posted
        // as WHAT_START_MIRROR_UI after 1000 ms. arg1 carries the custom flag (1 or 0), and any
        // earlier pending one is replaced.
        if (session.getReverseControl() != null && handler != null && externalPlayInfo != null && lastPlayInfo != null && lastPlayInfo.castType == 1) {
            SinkLog.i(TAG, "startCastActivity delay to start mirror activity");
            handler.removeMessages(WHAT_START_MIRROR_UI);
            int isCustomLaunch = customLaunchMode ? 1 : 0;
            Message message = handler.obtainMessage(WHAT_START_MIRROR_UI, isCustomLaunch, -1, playInfo);
            handler.sendMessageDelayed(message, DELAY_MIRROR_ACTIVITY_MS);
            return;
        }

        // Cancels an earlier created-wait so it cannot later play an older request into the
        // activity.
        handler.removeMessages(WHAT_WAITING_ACTIVITY_CREATED);
        stopPrevious(playInfo, 101);
        boolean isHoleSession = false;
        // An existing UI session in normal mode means the new cast plays inside the current
        // activity instead of a new one.
        if (!customLaunchMode && castStore.uiSessions.size() > 0) {
            isHoleSession = true;
            SinkLog.i(TAG, "exist alive session, play new session in hole");
        }
        // After this, uiSessions holds exactly this request's key mapped to the shared
        // activityState.
        castStore.uiSessions.clear();
        castStore.uiSessions.put(playInfo.getKey(), activityState);
        castStore.castSessions.put(playInfo.getKey(), playInfo);
        if (isHoleSession) {
            // The activity is still being created: poll every 50 ms and play into it once it
            // leaves the create state (arg1 WHAT_WAITING_ACTIVITY_DESTROYED selects play).
            if (activityState.getState() == UISession.STATE_CREATE) {
                SinkLog.i(TAG, "last activity is creating, waiting display...");
                Message message = new Message();
                message.what = WHAT_WAITING_ACTIVITY_CREATED;
                message.arg1 = WHAT_WAITING_ACTIVITY_DESTROYED;
                message.obj = playInfo;
                handler.sendMessage(message);
            } else if (activityState.getState() == UISession.STATE_DESTROY) {
                SinkLog.i(TAG, "last activity is destroying, waiting...");
                Message message = new Message();
                message.what = WHAT_WAITING_ACTIVITY_DESTROYED;
                message.obj = playInfo;
                waitDestroyCount = 0;
                handler.sendMessage(message);
            } else {
                activityState.play(playInfo.clone());
            }
        } else {
            if (activityState.getState() == UISession.STATE_DESTROY) {
                SinkLog.i(TAG, "last activity is destroying, waiting...");
                Message message = new Message();
                message.what = WHAT_WAITING_ACTIVITY_DESTROYED;
                // WHAT_SEEK in arg1 only tells processMessage to relaunch in custom mode after the
                // destroy wait.
                if (customLaunchMode) {
                    message.arg1 = WHAT_SEEK;
                }
                message.obj = playInfo;
                waitDestroyCount = 0;
                handler.sendMessage(message);
            } else {
                startActivity(playInfo, customLaunchMode);
            }
        }
    }

    /**
     * 加载投屏应用界面
     *
     * @param customLaunchMode 是否含有参数进行加载自定义任意Activity
     */
    private void startActivity(OutParameters playInfo, boolean customLaunchMode) {
        SinkLog.i(TAG, "startActivity custom: " + customLaunchMode);
        if (playInfo == null) {
            SinkLog.w(TAG, "startActivity empty playInfo");
            return;
        }

        // Clears the outside player's play info before the internal activity starts.
        if (session.getReverseControl() != null) {
            session.getReverseControl().updatePlayInfo(null);
        }
        // The create state is set before launching, so casts arriving meanwhile take the
        // created-wait path instead of launching a second activity.
        activityState.setState(UISession.STATE_CREATE);
        activityState.keepProtocol();

        // Manufacturer- and feature-specific broadcasts are sent before launch. With
        // IS_CUSTOM_LAUNCH these are screensaver cancel and input events, plus a media push on TV
        // boxes.
        if ("letv".equalsIgnoreCase(Build.MANUFACTURER)) {
            Intent intent = new Intent("android.intent.action.LETVMESSAGE.TRIGGER");
            ComponentTrigger.sendBroadcastSafely(context, intent);
        } else if (FeatureUtil.IS_CUSTOM_LAUNCH) {
            SinkLog.i(TAG, "acmevision close screensaver");
            ComponentTrigger.sendBroadcastSafely(context, new Intent("com.jamdeo.intent.SCREENSAVER_CANCEL"));
            ComponentTrigger.sendBroadcastSafely(context, new Intent("com.jamdeo.screensaver.intent.SCREENSAVER_CANCEL"));
            ComponentTrigger.sendBroadcastSafely(context, new Intent("com.jamdeo.intent.screensaver.INPUT_EVENT"));
            if (FeatureUtil.isTVBox()) {
                SinkLog.i(TAG, "acmevision is tv box now");
                Intent tvboxBroadcastIntent = new Intent("com.hisense.MEDIA_PUSH");
                tvboxBroadcastIntent.putExtra("pkgName", context.getPackageName());
                // mediaType is "music" for 101, "picture" for 103 and "video" for anything else.
                String mediaType = "video";
                if (playInfo.mimeType == 101) {
                    mediaType = "music";
                } else if (playInfo.mimeType == 103) {
                    mediaType = "picture";
                }
                tvboxBroadcastIntent.putExtra("mediaType", mediaType);
                ComponentTrigger.sendBroadcastSafely(context, tvboxBroadcastIntent);
            }
        }


        Intent intent = new Intent();
        intent.setClass(context, BusinessActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("param", playInfo.toBundle());

        // Normal mode registers the cast and starts BusinessActivity directly with the bundle.
        if (!customLaunchMode) {
            session.addOutParameter(playInfo);
            ComponentTrigger.startActivitySafely(context, intent);
            return;
        }

        // Custom mode builds a JSON launch request naming this package and BusinessActivity. It
        // embeds playInfo.toCustomJson() between fixed entries and an empty vodParam.
        String jsonParam = "{\"startupType\":4,\"startupUrl\":[{\"key\":\"startupType\",\"value\":1,\"type\":\"int\"},{\"key\":\"packageName\",\"value\":\"" + context.getPackageName() + "\",\"type\":\"String\"},"
                + "{\"key\":\"className\",\"value\":\"com.hpplay.sdk.sink.business.BusinessActivity\",\"type\":\"String\"},"
                + playInfo.toCustomJson()
                + ",{\"key\":\"vodParam\",\"value\":{\"category_ids\":[],\"title\":\"\",\"id\":0,\"filters\":[],\"typeCode\":0},\"type\":\"String\"}]}\n";
        SinkLog.i(TAG, "acmevision param: " + jsonParam);
        // While the screensaver is dreaming, launch is retried by DelayedAppLaunch after 1200 ms.
        // This path returns before addOutParameter is called here.
        if (FeatureUtil.isHisenseScreenSaverDreaming(context)) {
            //屏保运行时延迟唤起界面
            DelayedAppLaunch delayedCustomLaunch = new DelayedAppLaunch(this, playInfo, jsonParam);
            handler.postDelayed(delayedCustomLaunch, DELAY_HISENSE_LAUNCH_MS);
            return;
        }
        session.addOutParameter(playInfo);
        StartAppUtil.getInstance().startApp(context, jsonParam);
    }

    /**
     * Fills fields later steps rely on: headers, device info, urlID and source MAC. It mutates
     * playInfo in place and does nothing for null.
     */
    private void completePlayInfo(OutParameters playInfo) {
        long startTime = System.currentTimeMillis();
        if (playInfo != null) {
            // Headers are fetched only for pushed audio (castType 1, mimeType 101).
            if (playInfo.castType == 1 && playInfo.mimeType == 101) {
                playInfo.headers = SinkUtils.getHeaders(context, playInfo);
            }

            if (!TextUtils.isEmpty(playInfo.sourceUid)) {
                LelinkDeviceBean bean = session.deviceBeans.get(playInfo.sourceUid);
                if (bean != null) {
                    //同步设备信息到输出对象中
                    bean.sync(playInfo);
                }
            }
            if (TextUtils.isEmpty(playInfo.urlID)) {
                //同一会话中复制已有的urlID
                if (playInfo.protocol == 2 && playInfo.castType == 2) {
                    try {
                        for (OutParameters out : session.outParameters.values()) {
                            if (out.protocol == 2 && out.castType == 2 && TextUtils.equals(playInfo.sessionID, out.sessionID) && !TextUtils.isEmpty(out.urlID)) {
                                SinkLog.w(TAG, "completePlayInfo copy uri from pre mirror data");
                                playInfo.urlID = out.urlID;
                            }
                        }
                    } catch (Exception e) {
                        SinkLog.w(TAG, e);
                    }
                }
                // When nothing was copied, a local ID from TimeFormatter.generateSessionId is
                // used, so urlID is never left empty.
                if (TextUtils.isEmpty(playInfo.urlID)) {
                    SinkLog.w(TAG, "completePlayInfo no uri, create local");
                    playInfo.urlID = TimeFormatter.generateSessionId(context);
                }
            }

            // The MAC address is looked up from the ARP table only when it is missing and a source
            // IP is known.
            if (TextUtils.isEmpty(playInfo.sourceMac) && !TextUtils.isEmpty(playInfo.sourceIp)) {
                //从arp表中获取mac
                playInfo.sourceMac = MacUtil.getArpMac(playInfo.sourceIp);
                SinkLog.i(TAG, "completePlayInfo get arp mac: " + playInfo.sourceMac);
            }
            SinkLog.i(TAG, "complementPlayInfo playInfo: " + playInfo);
        }
    }

    /**
     * 投送任务
     */
    private void dispatchCastTask(OutParameters playInfo) {
        // Reporting runs as a ReportReceiveTask on AsyncManager, so startCast does not block on
        // it. The cast-start error report is sent right after.
        ReportReceiveTask task = new ReportReceiveTask(this, playInfo);
        AsyncManager.getInstance().exeRunnable(task, null);
        ErrorCollectReporter.reportCastStart(context, playInfo);
    }


    /**
     * 停掉所有外部控制器
     */
    public void notifyAllReverseControlsStop() {
        // Stops every registered reverse control and the session's external reverse control.
        // Entries are not removed from the map here.
        SinkLog.i(TAG, "notifyAllReverseControlsStop");
        for (Map.Entry<Object, IReverseControl> entry : castStore.reverseControls.entrySet()) {
            SinkLog.i(TAG, "stop entry/out: " + entry.getKey());
            IReverseControl control = entry.getValue();
            control.stop();
        }
        if (session.getReverseControl() != null) {
            session.getReverseControl().stop();
        }
    }


    public void release() {
    }

    /**
     * 停止所有界面
     */
    public void notifyAllUIControlsStop() {
        // A UI session still being created is not destroyed directly. A created-wait with arg1
        // WHAT_WAITING_ACTIVITY_CREATED is queued so processMessage destroys it once creation
        // ends, and hasMessages prevents queuing it twice.
        SinkLog.i(TAG, "notifyAllUIControlsStop set: " + castStore.uiSessions.entrySet());
        if (castStore.uiSessions.entrySet().size() > 1) {
            SinkLog.w(TAG, "something wrong, ui controls size will be <= 1");
        }
        for (Map.Entry<String, UISession> entry : castStore.uiSessions.entrySet()) {
            SinkLog.i(TAG, "ui key: " + entry.getKey());
            castStore.uiSessions.remove(entry.getKey());
            if (activityState.getState() == UISession.STATE_CREATE) {
                if (!handler.hasMessages(WHAT_WAITING_ACTIVITY_CREATED)) {
                    Message message = new Message();
                    message.what = WHAT_WAITING_ACTIVITY_CREATED;
                    message.arg1 = WHAT_WAITING_ACTIVITY_CREATED;
                    handler.sendMessage(message);
                }
            } else {
                activityState.destroy();
            }
        }
    }

    /**
     * Same as notifyAllUIControlsStop, limited to UI entries whose key matches playInfo under
     * SinkUtils.matchesSession.
     */
    public void notifyUIControlStopByKey(OutParameters playInfo) {
        SinkLog.i(TAG, "notifyUIControlStopByKey: " + playInfo.getKey() + " set: " + castStore.uiSessions.entrySet());
        if (castStore.uiSessions.entrySet().size() > 1) {
            SinkLog.w(TAG, "something wrong, ui controls size will be <= 1");
        }

        for (Map.Entry<String, UISession> entry : castStore.uiSessions.entrySet()) {
            SinkLog.i(TAG, "ui entry/out: " + entry.getKey() + "/" + playInfo.getKey());
            if (SinkUtils.matchesSession(entry.getKey(), playInfo)) {
                castStore.uiSessions.remove(entry.getKey());
                if (activityState.getState() == UISession.STATE_CREATE) {
                    if (!handler.hasMessages(WHAT_WAITING_ACTIVITY_CREATED)) {
                        Message message = new Message();
                        message.what = WHAT_WAITING_ACTIVITY_CREATED;
                        message.arg1 = WHAT_WAITING_ACTIVITY_CREATED;
                        handler.sendMessage(message);
                    }

                } else {
                    activityState.destroy();
                }
            }
        }
    }

    /**
     * 消息处理
     */
    void processMessage(Message message) {
        // Handles the wait, seek, stop-UI and music-UI messages; other codes are ignored.
        SinkLog.i(TAG, "processMessage: " + message.what);
        switch (message.what) {
            // The created-wait has no retry limit: it keeps polling every 50 ms while the state
            // stays create. arg1 then decides between destroy and play-into-hole.
            case WHAT_WAITING_ACTIVITY_CREATED:
                if (activityState.getState() == UISession.STATE_CREATE) {
                    Message newMessage = new Message();
                    newMessage.what = WHAT_WAITING_ACTIVITY_CREATED;
                    newMessage.arg1 = message.arg1;
                    newMessage.obj = message.obj;
                    handler.sendMessageDelayed(newMessage, DELAY_RETRY_MS);
                } else if (message.arg1 == WHAT_WAITING_ACTIVITY_CREATED) {
                    activityState.destroy();
                } else {
                    SinkLog.i(TAG, "play hole really");
                    activityState.play(((OutParameters) message.obj).clone());
                }
                break;
            // The destroyed-wait stops polling after 200 retries. It then launches anyway, in
            // custom mode when arg1 is WHAT_SEEK.
            case WHAT_WAITING_ACTIVITY_DESTROYED:
                if (activityState.getState() == UISession.STATE_DESTROY
                        && waitDestroyCount < MAX_WAIT_DESTROY_COUNT) {
                    waitDestroyCount++;
                    Message newMessage = new Message();
                    newMessage.what = WHAT_WAITING_ACTIVITY_DESTROYED;
                    newMessage.arg1 = message.arg1;
                    newMessage.obj = message.obj;
                    handler.sendMessageDelayed(newMessage, DELAY_RETRY_MS);
                } else if (message.arg1 == WHAT_SEEK) {
                    startActivity((OutParameters) message.obj, true);
                } else {
                    startActivity((OutParameters) message.obj, false);
                }
                break;
            case WHAT_SEEK:
                OutParameters playInfo = (OutParameters) message.obj;
                int position = message.arg1;
                // Each retry uses up the shared waitPlayerCount. A seek is applied as soon as
                // hasActivePlayer is true, else re-posted with the same position after 100 ms.
                if (waitPlayerCount < MAX_WAIT_PLAYER_COUNT) {
                    waitPlayerCount++;
                    if (hasActivePlayer()) {
                        seekInternal(playInfo, message.arg1);
                    } else {
                        Message newMessage = new Message();
                        newMessage.what = WHAT_SEEK;
                        newMessage.arg1 = position;
                        newMessage.obj = playInfo;
                        handler.sendMessageDelayed(newMessage, DELAY_SEEK_RETRY_MS);
                    }
                } else {
                    // Out of retries: the position is stored in milliseconds on lastPlayInfo when
                    // it is the same session. Otherwise PreemptProcessor may hold it for a waiting
                    // cast, and failing both the seek is dropped.
                    if (lastPlayInfo != null && SinkUtils.matchesSession(lastPlayInfo.getKey(), playInfo)) {
                        //播放器未创建时收到seek，把position记到上一次的投放信息中
                        SinkLog.w(TAG, "player not created now,set position to last playInfo, position:" + position);
                        lastPlayInfo.position = position;
                        lastPlayInfo.positionUnit = 1;
                    } else if (PreemptProcessor.getInstance(context).updatePosition(playInfo, position)) {
                        SinkLog.w(TAG, "update preempt position");
                    } else {
                        SinkLog.w(TAG, "no player found, ignore seek command");
                    }
                }
                break;
            case WHAT_STOP_UI:
                OutParameters playInfo1 = (OutParameters) message.obj;
                // Protocol 3 closes every UI; other protocols close only the matching one.
                if (playInfo1.protocol == 3) {
                    notifyAllUIControlsStop();
                } else {
                    notifyUIControlStopByKey(playInfo1);
                }
                break;
            case WHAT_START_MUSIC_UI:
                // Decides, 4000 ms after mirror audio started, what UI it gets. Nothing happens
                // unless the audio player is still playing.
                if (session.getAudioPlayer() != null && session.getAudioPlayer().isPlaying()) {
                    SinkLog.i(TAG, "mirror audio is playing");
                    OutParameters message1OutParameters = (OutParameters) message.obj;
                    stopPrevious(message1OutParameters, 102);
                    boolean isMirror = false;
                    // After stopPrevious keeps video siblings, more than one remaining cast
                    // session means mirroring is live, so its UI is left alone.
                    if (castStore.castSessions.size() > 1) {
                        isMirror = true;
                        SinkLog.i(TAG, "brother cast alive " + castStore.castSessions.size());
                    }
                    if (isMirror) {
                        SinkLog.i(TAG, "mirror audio is playing, is mirroring now,do nothing");
                    } else if (preference.getMusicUIMode() == 1) {
                        SinkLog.i(TAG, "mirror audio is playing, start music UI");
                        lunchPlayerUI(message1OutParameters);
                    } else {
                        SinkLog.i(TAG, "mirror audio is playing, disable lunch music UI,notifyAllUIControlsStop");
                        notifyAllUIControlsStop();
                    }
                } else {
                    SinkLog.i(TAG, "mirror audio not playing,ignore start music UI");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 外放逻辑处理,返回true说明交给外部处理
     */
    private boolean dispatchUI(OutParameters playInfo) {
        // Returns true when the cast is handed to an outside player. Also normalizes mimeType and
        // position, and for outside casts sets up reverse control, ads and cast-control
        // monitoring.
        boolean outside = false;
        if (playInfo == null) {
            SinkLog.w(TAG, "dispatchUI playInfo: " + playInfo);
            return false;
        }
        SinkLog.i(TAG, "dispatchUI url:" + playInfo.url);

        // Pushed casts with unknown mime or protocol 2 have their type inferred from the URL.
        // Image is checked first, then audio, then video. No match keeps the current value, and
        // exceptions are logged.
        if (playInfo.castType == 1 && (playInfo.mimeType == 0 || playInfo.protocol == 2)) {
            //根据url推断媒体类型
            if (playInfo.mimeType == 0) {
                SinkLog.i(TAG, "dispatchUI unknown mime type");
            } else {
                SinkLog.i(TAG, "dispatchUI wrapper lelink fp mimeType");
            }
            try {
                if (MediaFileTypes.isImageFile(playInfo.url) || MediaFileTypes.hasImageSuffix(playInfo.url)) {
                    playInfo.mimeType = 103;
                } else if (MediaFileTypes.isAudioFile(playInfo.url) || MediaFileTypes.hasAudioSuffix(playInfo.url)) {
                    playInfo.mimeType = 101;
                } else if (MediaFileTypes.isVideoFile(playInfo.url)) {
                    playInfo.mimeType = 102;

                }
            } catch (Exception e) {
                SinkLog.w(TAG, "dispatchUI turn mime type failed," + e);
            }
            SinkLog.i(TAG, "dispatchUI mime type: " + playInfo.mimeType);
        }

        // Anything still unknown is treated as video (102).
        if (playInfo.mimeType == 0) {
            SinkLog.w(TAG, "dispatchUI change unknown mime type to video");
            playInfo.mimeType = 102;
        }

        // Positive positions end up in milliseconds with positionUnit 1. For example, 12 with
        // another unit becomes 12000. Values between 0 and 1 are only relabeled, and values
        // already in unit 1 are kept.
        if (playInfo.position > 0) {
            if (!(playInfo.position < 1)) {
                if (playInfo.positionUnit != 1) {
                    playInfo.position *= 1000;
                } else {
                    SinkLog.i(TAG, "dispatchUI position unit is " + playInfo.positionUnit);
                }
            }
            playInfo.positionUnit = 1;
        }

        // Any pending video patch ad request is interrupted for every cast.
        VideoPatchADRequest request = session.getVideoPatchAdRequest();
        request.interruptRequest();

        // CastInfo.handleInside decides the route; outside casts also get their URL normalized by
        // PlayerSelector.
        CastInfo castInfo = TimeFormatter.createCastInfo(playInfo, 101);
        outside = !castInfo.handleInside;

        if (!castInfo.handleInside) {
            PlayerSelector.normalizeUrl(playInfo);
            outside = true;
        }
        playInfo.handleInside = (!outside);

        SinkLog.i(TAG, "dispatchOutSide " + outside);
        if (outside) {
            //开始外放
            stopThirdPlayer();
            SinkLog.i(TAG, "dispatchOutSide " + session.getActiveControl());
            if (session.getActiveControl() != null) {
                session.getActiveControl().updatePlayInfo(playInfo);
            }

            castStore.currentCast = playInfo;
            //投放音视频时需要停止掉投放的镜像
            if (playInfo.castType == 1) {
                for (Map.Entry<String, OutParameters> item : castStore.castSessions.entrySet()) {
                    OutParameters out = item.getValue();
                    SinkLog.i(TAG, "dispatchOutSide playInfo:" + playInfo + "\nout:" + out);
                    if (out != null && out.castType == 2) {
                        SinkLog.i(TAG, "dispatchOutside play url when mirror");
                        SinkLog.i(TAG, "dispatchOutside close mirror with keep protocol");
                        UISession.getInstance().destroy();
                        if (handler != null && handler.hasMessages(WHAT_WAITING_ACTIVITY_DESTROYED)) {
                            SinkLog.w(TAG, "remove msg " + "WHAT_WAITING_ACTIVITY_DESTROYED");
                            handler.removeMessages(WHAT_WAITING_ACTIVITY_DESTROYED);
                            handler.removeMessages(WHAT_START_MIRROR_UI);
                        }
                        break;
                    }
                }
            }
            // From here, play, pause, seek and stop for this key are routed to the session's
            // reverse control.
            externalPlayInfo = playInfo;
            if (session.getReverseControl() != null) {
                session.getReverseControl().updatePlayInfo(playInfo);
            } else {
                SinkLog.w(TAG, "dispatchOutSide invalid mExternalReverseControl");
            }
            castStore.castSessions.put(playInfo.getKey(), playInfo);
            // A video patch ad is requested when allowed and enabled; adRequestCallback handles
            // its result. Otherwise the cast goes straight to startCastOutside.
            boolean switchEnable = session.getSwitch().isADEnable();
            if (request.canRequestAD(playInfo) && switchEnable) {
                request.setListener(adRequestCallback);
                request.requestVideoPatchAD(playInfo, "1");
            } else {
                startCastOutside(playInfo);
            }
            // Cast-control monitoring is reset and restarted for each outside cast.
            castController.reset();
            castController.startMonitor(context, playInfo, 0);
        } else {
            // Inside casts still stop an outside push when the new cast is a push or video.
            if (playInfo.castType == 1 || playInfo.mimeType == 102) {
                stopThirdPlayer();
            }
            if (reportMode == 1) {
                ServerTaskManager.getInstance().onCast(0, castInfo);

            }
        }
        return outside;
    }

    private AdRequestListener adRequestCallback = new DispatcherAdListener(this);

    /**
     * 停止第三方播放器
     */
    private void stopThirdPlayer() {
        // Stops the outside player only when its last cast was a push that is not an image
        // (mimeType 103).
        SinkLog.i(TAG, "stopThirdPlayer " + externalPlayInfo);
        if (externalPlayInfo != null) {
            if (externalPlayInfo.castType == 1 && externalPlayInfo.mimeType != 103) {
                SinkLog.w(TAG, "stopThirdPlayer, outSide is video insert a stop callback " + session.getReverseControl());
                if (session.getReverseControl() != null) {
                    session.getReverseControl().stop();
                }
            }
        }
    }

    /**
     * Treats a pushed cast as a repeat when its key equals the current UI session key and the
     * previous check was under 2000 ms ago. Every call refreshes the timestamp, so requests 1500
     * ms apart keep being treated as repeats. Null counts as a repeat.
     */
    private boolean isSameUrl(OutParameters playInfo) {
        long currentTime = System.currentTimeMillis();
        if (playInfo == null) {
            SinkLog.w(TAG, "isSameUrl playInfo: " + playInfo);
            lastCastCheckTime = System.currentTimeMillis();
            return true;
        }
        String lastUrl = null;
        // uiSessions holds at most one entry, so this takes its key, or null when it is empty.
        for (Map.Entry<String, UISession> entry : castStore.uiSessions.entrySet()) {
            lastUrl = entry.getKey();
        }
        if (playInfo.castType == 1 && TextUtils.equals(playInfo.getKey(), lastUrl)) {
            if (currentTime - lastCastCheckTime < 2000) {
                SinkLog.w(TAG, "same url: " + lastUrl);
                lastCastCheckTime = System.currentTimeMillis();
                return true;
            }
        }
        lastCastCheckTime = System.currentTimeMillis();
        return false;
    }

    /**
     * 是否允许本次投放
     */
    public boolean allowCast(OutParameters playInfo) {
        SinkLog.i(TAG, "allowCast");
        // Only pushed casts without a URL are refused.
        return !(playInfo.castType == 1 && TextUtils.isEmpty(playInfo.url));
    }

    /**
     * 开始投屏数据上报
     */
    public void startReport(OutParameters playInfo) {
        // Report events are accepted only when castType, mimeType and protocol are positive and
        // sessionID is set.
        if (playInfo != null && playInfo.what == Bridge.WHAT_EVENT_REPORT) {
            if (playInfo.castType > 0) {
                if (playInfo.mimeType > 0) {
                    if (playInfo.protocol > 0) {
                        if (!TextUtils.isEmpty(playInfo.sessionID)) {
                            switch (playInfo.protocol) {
                                case Bridge.PROTOCOL_LELINK_FP:
                                case Bridge.PROTOCOL_DLNA:
                                    try {
                                        // For the FP and DLNA protocols, playInfo is added once
                                        // for each registered output with the same sessionID, and
                                        // not at all when none exists.
                                        for (OutParameters out : session.outParameters.values()) {
                                            if (out != null && TextUtils.equals(playInfo.sessionID, out.sessionID)) {
                                                session.addOutParameter(playInfo);
                                            }
                                        }
                                    } catch (Exception e) {
                                        SinkLog.w(TAG, e);
                                    }
                                    break;
                                case Bridge.PROTOCOL_LELINK:
                                case Bridge.PROTOCOL_LELINK2:
                                    // For the two Lelink protocols, the report is added only when
                                    // urlID is set and the key is already registered.
                                    if (TextUtils.isEmpty(playInfo.urlID)) {
                                        SinkLog.i(TAG, "startReport ignore, miss uri ");
                                    } else if (!session.outParameters.containsKey(playInfo.getKey())) {
                                        SinkLog.i(TAG, "startReport ignore, has no source bean");
                                    } else {
                                        session.addOutParameter(playInfo);
                                    }
                                    break;
                                default:
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置上报模式
     */
    public void setReportMode(int mode) {
        reportMode = mode;
    }

    /**
     * 处理播放控制
     */
    public void handlePlayControl(OutParameters playInfo) {
        SinkLog.i(TAG, "handlePlayControl ");
        if (playInfo == null) {
            SinkLog.w(TAG, "handlePlayControl out: " + playInfo);
            return;
        }

        // Commands for the outside cast go to the session's reverse control. Otherwise each
        // matching internal reverse control is started, and the UI is updated with state 3.
        if (externalPlayInfo != null && SinkUtils.matchesSession(externalPlayInfo.getKey(), playInfo)) {
            SinkLog.i(TAG, "play outside " + session.getReverseControl());
            if (session.getReverseControl() != null) {
                session.getReverseControl().start();
            }
        } else {
            for (Map.Entry<Object, IReverseControl> entry : castStore.reverseControls.entrySet()) {
                SinkLog.i(TAG, "play entry/out: " + entry.getKey() + "/" + playInfo.getKey());
                if (SinkUtils.matchesSession(entry.getKey().toString(), playInfo)) {
                    IReverseControl control = entry.getValue();
                    control.start();
                    activityState.updateUI(3);
                }
            }
        }
        // Reported for every command, including ones with no matching control.
        ErrorCollectReporter.reportValueOne(context, playInfo);
    }

    /**
     * 暂停播放控制
     */
    public void handlePauseControl(OutParameters playInfo) {
        SinkLog.i(TAG, "handlePauseControl ");
        if (playInfo == null) {
            SinkLog.w(TAG, "handlePauseControl out: " + playInfo);
            return;
        }

        // Same routing as handlePlayControl, calling pause and updating the UI with state 4.
        if (externalPlayInfo != null && SinkUtils.matchesSession(externalPlayInfo.getKey(), playInfo)) {
            SinkLog.i(TAG, "pause outside " + session.getReverseControl());
            if (session.getReverseControl() != null) {
                session.getReverseControl().pause();
            }
        } else {
            for (Map.Entry<Object, IReverseControl> entry : castStore.reverseControls.entrySet()) {
                SinkLog.i(TAG, "pause entry/out: " + entry.getKey() + "/" + playInfo.getKey());
                if (SinkUtils.matchesSession(entry.getKey().toString(), playInfo)) {
                    IReverseControl control = entry.getValue();
                    control.pause();
                    activityState.updateUI(4);
                }
            }
        }
        ErrorCollectReporter.reportValueTwo(context, playInfo);
    }

    /**
     * 停止投屏
     */
    public void handleStopControl(OutParameters playInfo) {
        if (playInfo == null) {
            SinkLog.w(TAG, "handleStopControl out: " + playInfo);
            return;
        }
        SinkLog.i(TAG, "handleStopControl " + playInfo);
        // A pending seek is dropped and the parser cleared before the stop is processed. Stop
        // reason and detail are set on the middleware first so listeners see them.
        handler.removeMessages(WHAT_SEEK);
        session.getParser(context).clearAll();
        StatusDispatcher statusDispatcher = session.getMiddlewareHelper();
        statusDispatcher.setStopReason(playInfo.stopReason);
        statusDispatcher.setStopDetail(playInfo.stopDetail);
        int handleType = SinkUtils.getFrameHandleType();

        // With frame handle type 1, the stop is dispatched to the middleware immediately.
        if (handleType == 1) {
            statusDispatcher.dispatchStop(playInfo);
        }

        // A remembered audio cast of the same session is forgotten, so later seeks cannot write
        // into it.
        if (lastPlayInfo != null && lastPlayInfo.mimeType == 101 && TextUtils.equals(lastPlayInfo.sessionID, playInfo.sessionID)) {
            lastPlayInfo = null;
        }

        PreemptProcessor.getInstance(context).handleStop(playInfo);
        // FORCE_CLOSE_ALL skips per-session handling and closes every UI instead.
        if (playInfo.stopReason != Bridge.STOP_REASON_FORCE_CLOSE_ALL) {
            // The first UI entry matching the stop closes its UI 300 ms later. Audio of protocol 3
            // or 5 is stopped in the audio player; anything else is stopped through the bridge.
            for (Map.Entry<String, UISession> entry : castStore.uiSessions.entrySet()) {
                SinkLog.i(TAG, "handleStopControl ui key: " + entry.getKey());
                if (SinkUtils.matchesSession(entry.getKey(), playInfo)) {
                    SinkLog.i(TAG, "handleStopControl stop activity");
                    Message message = new Message();
                    message.what = WHAT_STOP_UI;
                    message.obj = playInfo;
                    handler.removeMessages(WHAT_STOP_UI);
                    handler.sendMessageDelayed(message, DELAY_STOP_UI_MS);
                    SinkLog.i(TAG, "handleStopControl out.mimeType:" + playInfo.mimeType);
                    if ((playInfo.protocol == 3 || playInfo.protocol == 5)
                            && playInfo.mimeType == 101) {
                        session.getAudioPlayer().stop();
                        session.releaseAudioPlayer();
                    } else {
                        SinkLog.i(TAG, "handleStopControl send stop back");
                        castStore.bridge.stop(playInfo.getKey(), false);
                    }
                    break;
                } else if (playInfo.protocol == 3
                        && playInfo.mimeType == 102
                        && !(PreemptManager.getInstance(context).getModelType() == 2 && lastPlayInfo != null
                        && (lastPlayInfo.protocol != 3 || !TextUtils.equals(lastPlayInfo.sourceIp, playInfo.sourceIp)))) {
                    // Reached for a non-matching UI entry when protocol 3 stops video. It closes
                    // the UI anyway, unless preempt model type 2 has a newer cast from another
                    // protocol or source IP.
                    SinkLog.w(TAG, "handleStopControl force finish ui");
                    Message message = new Message();
                    message.what = WHAT_STOP_UI;
                    message.obj = playInfo;
                    handler.removeMessages(WHAT_STOP_UI);
                    handler.sendMessageDelayed(message, DELAY_STOP_UI_MS);
                    session.getAudioPlayer().stop();
                    session.releaseAudioPlayer();
                    break;
                }
            }

            // The outside cast is removed from the active control, its reverse control and
            // raw-data player are stopped; otherwise the first matching internal reverse control
            // is stopped.
            if (externalPlayInfo != null && SinkUtils.matchesSession(externalPlayInfo.getKey(), playInfo)) {
                SinkLog.i(TAG, "stop outside " + session.getReverseControl());
                if (session.getActiveControl() != null) {
                    session.getActiveControl().removePlayInfo(externalPlayInfo.getKey());
                }
                if (session.getReverseControl() != null) {
                    session.getReverseControl().stop();
                } else {
                    SinkLog.w(TAG, "stop outside failed, invalid externalReverseControl");
                }
                if (videoPlayer != null && playInfo.mimeType == 102) {
                    videoPlayer.stop();
                }
                if (audioPlayer != null && playInfo.mimeType == 101) {
                    audioPlayer.stop();
                }
            } else {
                for (Map.Entry<Object, IReverseControl> entry : castStore.reverseControls.entrySet()) {
                    SinkLog.i(TAG, "stop entry/out: " + entry.getKey() + "/" + playInfo.getKey());
                    if (SinkUtils.matchesSession(entry.getKey().toString(), playInfo)) {
                        IReverseControl control = entry.getValue();
                        control.stop();
                        break;
                    }
                }
            }
            // currentCast is cleared only once no cast session remains.
            TimeFormatter.removePlayInfo(castStore.castSessions, playInfo);
            if (castStore.castSessions.size() == 0) {
                castStore.currentCast = null;
            }
            SinkUtils.traceSession("handleStopControl");
            ErrorCollectReporter.reportValueThree(context, playInfo);
        } else {
            SinkLog.i(TAG, "handleStopControl FORCE_CLOSE_ALL");
            // The middleware gets the stop directly only when no reverse control is registered.
            if (session.protocolParams == null || session.protocolParams.reverseControls == null || session.protocolParams.reverseControls.size() == 0) {
                session.getMiddlewareHelper().dispatchStop(playInfo);
            }
            notifyAllUIControlsStop();
        }
    }

    /**
     * 响应拖动控制
     */
    public void handleSeekControl(OutParameters playInfo) {
        SinkLog.i(TAG, "handleSeekControl");
        int seek;
        // The seek position arrives in seconds. Values below 1 seek to 0; others are truncated,
        // then scaled, so 12.7 becomes 12000 ms.
        if (playInfo.position < 1) {
            //小于1视为0位置
            seek = 0;
        } else {
            seek = (int) playInfo.position * 1000;
            playInfo.positionUnit = 1;
        }

        // For the outside cast, the UI position and externalPlayInfo are updated before seeking
        // the reverse control.
        if (externalPlayInfo != null && SinkUtils.matchesSession(externalPlayInfo.getKey(), playInfo)) {
            SinkLog.i(TAG, "seek outside " + session.getReverseControl());
            UISession.getInstance().updatePosition(externalPlayInfo.getKey(), seek);
            externalPlayInfo.position = seek;
            if (session.getReverseControl() != null) {
                SinkLog.i(TAG, "seek outside");
                session.getReverseControl().seekTo(seek);
            }
        } else {
            seekInternal(playInfo, seek);
        }
        ErrorCollectReporter.reportValueFour(context, playInfo);
    }

    /**
     * A player counts as active when any reverseControls key is not an Integer.
     */
    private boolean hasActivePlayer() {
        boolean hasActivePlayer = false;
        for (Map.Entry<Object, IReverseControl> entry : castStore.reverseControls.entrySet()) {
            if (!(entry.getKey() instanceof Integer)) {
                hasActivePlayer = true;
                break;
            }
        }
        return hasActivePlayer;
    }

    /**
     * 内部播放器seek
     */
    private void seekInternal(OutParameters playInfo, int seek) {
        SinkLog.i(TAG, "seek entry/out: "
                + playInfo.getKey() + "/"
                + "position:" + seek + " mWaitingPlayerCreatedTime:" + waitPlayerCount);
        // The UI session and PreemptProcessor get the position even when no player exists yet.
        UISession.getInstance().updatePosition(playInfo.getKey(), seek);
        PreemptProcessor.getInstance(context).updatePosition(playInfo, seek);

        // Without a player, a retry is posted while budget remains; otherwise the position is kept
        // on lastPlayInfo when it matches this session.
        if (!hasActivePlayer()) {
            SinkLog.i(TAG, "seek no player found");
            if (waitPlayerCount < MAX_WAIT_PLAYER_COUNT) {
                SinkLog.i(TAG, "waiting player created");
                Message message = new Message();
                message.what = WHAT_SEEK;
                message.arg1 = seek;
                message.obj = playInfo;
                handler.sendMessageDelayed(message, DELAY_SEEK_RETRY_MS);
            } else if (lastPlayInfo != null && SinkUtils.matchesSession(lastPlayInfo.getKey(), playInfo)) {
                //播放器未创建时收到seek，把position记到上一次的投放信息中
                SinkLog.w(TAG, "seek player not created now,set position to last playInfo, position:" + seek);
                lastPlayInfo.position = seek;
                lastPlayInfo.positionUnit = 1;
            }
        } else {
            // Every matching reverse control is seeked, not only the first.
            for (Map.Entry<Object, IReverseControl> entry : castStore.reverseControls.entrySet()) {
                String uid = entry.getKey().toString();
                SinkLog.i(TAG, "seek entry/out: " + uid + "/" + playInfo.getKey());
                if (SinkUtils.matchesSession(uid, playInfo)) {
                    IReverseControl control = entry.getValue();
                    control.seekTo(seek);
                }
            }
        }
    }

    /**
     * 响应音量控制
     */
    public void handleVolumeControl(OutParameters playInfo) {
        SinkLog.i(TAG, "handleVolumeControl volume: " + playInfo.volume);
        SinkUtils.logDeviceInfo(context);
        // 10000 and -10000 step the volume up or down; any other value is an absolute level. A
        // repeat of the last absolute level is skipped.
        if (playInfo.volume == -10000) {
            volumeControl.lowerVolume();
        } else if (playInfo.volume == 10000) {
            volumeControl.raiseVolume();
        } else {
            if (lastVolume == playInfo.volume) {
                SinkLog.i(TAG, " the volume is repeat " + playInfo.volume);
                return;
            }
            lastVolume = playInfo.volume;
            volumeControl.setVolume(playInfo.volume);
        }
        SinkLog.i(TAG, "handleVolumeControl current/max: "
                + volumeControl.getCurrentVolume()
                + "/"
                + volumeControl.getMaxVolume());
    }

    /**
     * 响应音频元数据
     */
    public void handleMediaAssets(OutParameters playInfo) {
        SinkLog.i(TAG, "handleMediaAssets"
                + " title:" + playInfo.mediaTitle
                + " artist:" + playInfo.mediaArtist
                + " album:" + playInfo.mediaAlbum
                + " albumArtURI:" + playInfo.mediaAlbumArtURI
        );
        // Metadata goes to the audio player and the player UI control when each is present.
        if (session.getAudioPlayer() != null) {
            session.getAudioPlayer().updateMediaAssets(playInfo);
        }
        //UI 信息更新
        if (session.getPlayerActiveControl() != null) {
            session.getPlayerActiveControl().updateMediaAssets(playInfo);
        }
    }

    /**
     * 发送创建SurfaceView广播
     */
    public void sendCreateSurfaceViewMsg() {
        SinkLog.i(TAG, "sendCreateSurfaceViewMsg");
        // Broadcast by lunchPlayerUI before every launch attempt.
        Intent createSurfaceView = new Intent("com.hpplay.happyplay.aw.createsurfaceview");
        ComponentTrigger.sendBroadcastSafely(context, createSurfaceView);
    }
}
