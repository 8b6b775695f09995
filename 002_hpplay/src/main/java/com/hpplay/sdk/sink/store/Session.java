/*
 * Holds one process-wide session that carries the context, the host callbacks, protocol state and
 * a set of helper objects, each created lazily on first request. Most getters build their helper
 * once and cache it in a field, and the matching release method only clears that field so the next
 * getter builds a fresh one. Several getters return null instead, depending on preference, feature
 * or switch checks that run on every call. Device identity values are read once and cached, and
 * uid and hid prefer server-issued values held in Preference over locally derived ones.
 * addOutParameter keeps one OutParameters per key and merges later updates into it field by field.
 */
package com.hpplay.sdk.sink.store;

import android.app.Application;
import android.content.Context;
import android.media.projection.MediaProjection;
import android.text.TextUtils;

import com.hpplay.common2.ad.ADFileManager;
import com.hpplay.common2.utils.ClientTypeUtil;
import com.hpplay.common2.utils.LeboUtil;
import com.hpplay.common2.utils.ModelUtil;
import com.hpplay.sdk.sink.api.IQRListener;
import com.hpplay.sdk.sink.api.ISnapShotListener;
import com.hpplay.sdk.sink.bean.LelinkDeviceBean;
import com.hpplay.sdk.sink.business.ads.bridge.ADProcessor;
import com.hpplay.sdk.sink.business.ads.cloud.VideoPatchADRequest;
import com.hpplay.sdk.sink.business.EPControlTask;
import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.cloud.AuthSDK;
import com.hpplay.sdk.sink.cloud.Switch;
import com.hpplay.sdk.sink.cloud.ThirdPartyDataReport;
import com.hpplay.sdk.sink.conference.ConferenceClient;
import com.hpplay.sdk.sink.conference.ConferenceClientApi;
import com.hpplay.sdk.sink.conference.IConferenceCallback;
import com.hpplay.sdk.sink.custom.skyworth.SkyworthDongleDialogManager;
import com.hpplay.sdk.sink.feature.CastConfig;
import com.hpplay.sdk.sink.feature.FeatureChecker;
import com.hpplay.sdk.sink.feature.FeatureControl;
import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.feature.IAuthCodeCallback;
import com.hpplay.sdk.sink.feature.IBusinessCallback;
import com.hpplay.sdk.sink.feature.ICastReadyCallback;
import com.hpplay.sdk.sink.feature.IConnectParameterCallback;
import com.hpplay.sdk.sink.feature.IFrameCallback;
import com.hpplay.sdk.sink.feature.IPinCodeCallback;
import com.hpplay.sdk.sink.feature.UnusualMirrorStrategy;
import com.hpplay.sdk.sink.middleware.FrameDispatcher;
import com.hpplay.sdk.sink.middleware.OutsideActiveControl;
import com.hpplay.sdk.sink.middleware.OutsideReverseControl;
import com.hpplay.sdk.sink.middleware.StatusDispatcher;
import com.hpplay.sdk.sink.middleware.playercontrol.PlayerActiveControl;
import com.hpplay.sdk.sink.pass.IPassCallback;
import com.hpplay.sdk.sink.pass.Parser;
import com.hpplay.sdk.sink.pincode.PinCodeCreator;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.upgrade.support.ApiSupport;
import com.hpplay.sdk.sink.upgrade.support.BuildConfigSupport;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DeviceUtils;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.util.VolumeControl;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Session {
    private static final String TAG = "Session";
    /**
     * Set by the first getInstance(Context) call and cleared by release(), after which the next
     * getInstance builds a new Session whose helper caches all start empty.
     */
    private static Session instance = null;
    /**
     * Read once, when the class loads, from the build configuration.
     */
    public static int version = BuildConfigSupport.getBuVersionCode();

    public Context context;

    public IBusinessCallback businessCallback;
    public IAuthCodeCallback authCodeCallback;

    public BridgeContext protocolParams = new BridgeContext();
    public int retryCount = 0;
    public int errorCode = 0;
    public long startTime = 0;
    /**
     * Default of 60 seconds; getTimeout() puts any non-positive value back to 60 before returning
     * it.
     */
    public int timeoutSeconds = 60;
    public String hostAddress = "";
    public String deviceId = "";

    private String uid = "";
    private String hid = "";
    private String deviceMac = "";
    private int deviceType = -1;
    private String model = "";
    private String clientType = "";

    public String sessionId;
    /**
     * Keyed by OutParameters.getKey() and filled by addOutParameter, which stores a clone() on
     * first insert and merges into that stored object afterwards.
     */
    public Map<String, OutParameters> outParameters = new ConcurrentHashMap<String, OutParameters>();
    public Map<String, LelinkDeviceBean> deviceBeans = new ConcurrentHashMap<String, LelinkDeviceBean>();
    public String token;
    public String extra = "";


    private Switch cloudSwitch;
    private AuthSDK authSdk;
    private ThirdPartyDataReport cloudManager;
    private ADFileManager adFileManager;//广告信息管理类
    private VideoPatchADRequest videoPatchAdRequest;  //视频贴片广告
    private ADProcessor adBridge;//广告桥接类
    private PinCodeCreator pinCodeManager;  //pin码管理类
    private ConferenceClientApi conferenceController;//投屏会议控制类
    private Parser parser;
    private EPControlTask businessManager;
    private AudioPlayerWrapper audioPlayer;
    private OutsideActiveControl activeControl;
    private OutsideReverseControl reverseControl;
    public PlayerActiveControl playerActiveControl;//播放器的拓展控制类
    private CastConfig dataControl;
    private VolumeControl volumeControl;//音量控制类
    public MediaProjection mediaProjection;//录屏服务
    private UnusualMirrorStrategy miscHelper;
    public ISnapShotListener snapShotListener;
    public IFrameCallback frameCallback;
    public IConferenceCallback conferenceCallback;
    public IPassCallback passCallback;
    public IPinCodeCallback pinCodeCallback;
    public int castState;
    public IConnectParameterCallback connectParameterCallback;
    public ICastReadyCallback castReadyCallback;
    private StatusDispatcher middlewareHelper;

    private FrameDispatcher frameDispatcher; //帧数据分发类
    private FeatureControl featureControl;
    public IQRListener qrListener;

    private SkyworthDongleDialogManager dongleControl;//盒子的控制类
    public int castMode = 0;

    private Session(Context context) {
        this.context = context;
    }

    /**
     * Only the context passed on the first call is kept; later callers get the existing session
     * even if they pass a different context.
     */
    public static Session getInstance(Context context) {
        synchronized (Session.class) {
            if (instance == null) {
                instance = new Session(context);
            }
        }
        return instance;
    }

    /**
     * Locks the same Session.class monitor as getInstance(Context), so the nested call re-enters
     * the lock. With no session and no current Application, it logs a warning and returns null.
     */
    public synchronized static Session getInstance() {
        if (instance == null) {
            Application sApplication = SinkUtils.currentApplication();
            if (sApplication != null) {
                return getInstance(sApplication);
            } else {
                SinkLog.w(TAG, "getInstance must call init method first");
            }
        }
        return instance;
    }

    /**
     * Drops only the static reference; helpers cached by the old session are not released by this
     * call.
     */
    public static void release() {
        SinkLog.i(TAG, "release");
        instance = null;
    }

    //获取超时时间，非正数时重置为60
    public int getTimeout() {
        if (timeoutSeconds <= 0) {
            timeoutSeconds = 60;
        }
        return timeoutSeconds;
    }

    public Switch getSwitch() {
        if (cloudSwitch == null) {
            cloudSwitch = new Switch(context);
        }
        return cloudSwitch;
    }

    public AuthSDK getAuthSdk() {
        if (authSdk == null) {
            authSdk = new AuthSDK(context);
        }
        return authSdk;
    }

    /**
     * The debug flag is applied only when this session first obtains the shared ADFileManager.
     */
    public ADFileManager getAdFileManager() {
        if (adFileManager == null) {
            adFileManager = ADFileManager.getInstance(context);
            adFileManager.setDebug(BuildConfigSupport.isDebug());
        }
        return adFileManager;
    }

    public VideoPatchADRequest getVideoPatchAdRequest() {
        if (videoPatchAdRequest == null) {
            videoPatchAdRequest = new VideoPatchADRequest(context);
        }
        return videoPatchAdRequest;
    }

    public void releaseVideoPatchAdRequest() {
        // Clearing the field makes the next getVideoPatchAdRequest() build a new request object;
        // releaseAdBridge, releaseDataControl and releaseAudioPlayer work the same way.
        videoPatchAdRequest = null;
    }

    public ADProcessor getAdBridge() {
        if (adBridge == null) {
            adBridge = new ADProcessor();
        }
        return adBridge;
    }

    public void releaseAdBridge() {
        adBridge = null;
    }

    public FrameDispatcher getFrameDispatcher() {
        // Created only when the FrameDispatcher class can be found by name; otherwise the method
        // returns null and repeats the lookup on each call.
        if (frameDispatcher == null && ApiSupport.findClassByName("com.hpplay.sdk.sink.middleware.FrameDispatcher")) {
            frameDispatcher = new FrameDispatcher();
        }
        return frameDispatcher;
    }

    public StatusDispatcher getMiddlewareHelper() {
        if (middlewareHelper == null) {
            middlewareHelper = new StatusDispatcher();
        }
        return middlewareHelper;
    }

    public CastConfig getDataControl() {
        if (dataControl == null) {
            dataControl = new CastConfig();
        }
        return dataControl;
    }

    public void releaseDataControl() {
        dataControl = null;
    }

    public VolumeControl getVolumeControl() {
        if (volumeControl == null) {
            volumeControl = new VolumeControl(context);
        }
        return volumeControl;
    }

    public ThirdPartyDataReport getCloudManager() {
        if (cloudManager == null) {
            cloudManager = new ThirdPartyDataReport();
        }
        return cloudManager;
    }

    public FeatureControl getFeatureControl() {
        if (featureControl == null) {
            featureControl = new FeatureControl();
        }
        return featureControl;
    }

    /**
     * The uid is loaded only while empty, so once a value is cached this returns it without
     * consulting Preference; call updateUid to refresh.
     */
    public String getUid(Context context) {
        if (TextUtils.isEmpty(uid)) {
            updateUid(context);
        }
        return uid;
    }

    public void updateUid(Context context) {
        // A non-empty server uid always wins; otherwise the local 64-bit uid from LeboUtil is
        // turned into a string.
        String sUID = Preference.getInstance().getServerUid();
        if (!TextUtils.isEmpty(sUID)) {
            SinkLog.i(TAG, "updateUID use server uid");
            uid = sUID;
            return;
        }
        SinkLog.i(TAG, "updateUID use local uid");
        uid = "" + LeboUtil.getUid64(context);
    }

    /**
     * Unlike getUid, this uses the session's own context when it has to load the value.
     */
    public String getHid() {
        if (TextUtils.isEmpty(hid)) {
            updateHid(context);
        }
        return hid;
    }

    /**
     * Overwrites the cached hid every time it runs, so calling it after a server hid has been
     * stored switches from the local value to the server one.
     */
    public void updateHid(Context context) {
        String sHID = Preference.getInstance().getServerHid();
        if (!TextUtils.isEmpty(sHID)) {
            SinkLog.i(TAG, "updateHID use server hid");
            hid = sHID;
            return;
        }
        SinkLog.i(TAG, "updateHID use local hid");
        hid = LeboUtil.getHID(context);
    }

    public String getDeviceMac() {
        // Filled once from DeviceUtils.getAvcDecoderName() while empty and then cached.
        if (TextUtils.isEmpty(deviceMac)) {
            deviceMac = DeviceUtils.getAvcDecoderName();
        }
        return deviceMac;
    }

    public int getDeviceType() {
        // -1 marks the value as not yet loaded; it is then filled once from
        // DeviceUtils.getNumCores().
        if (deviceType == -1) {
            deviceType = DeviceUtils.getNumCores();
        }
        return deviceType;
    }

    public String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = ModelUtil.getMode();
        }
        return model;
    }

    public String getClientType(Context context) {
        if (TextUtils.isEmpty(clientType)) {
            try {
                clientType = ClientTypeUtil.getClientType(context);
            } catch (Exception e) {
                // Leaving null means TextUtils.isEmpty sees it as empty, so the next call tries
                // ClientTypeUtil again; this call itself returns null.
                clientType = null;
                SinkLog.w(TAG, e);
            }
        }
        return clientType;
    }

    //获取动态密码管理类
    public PinCodeCreator getPinCodeManager() {
        // Pin code mode 0 yields null on every call, while a manager created earlier stays cached
        // and is returned again once the mode is nonzero.
        if (Preference.getInstance().getPinCodeMode() == 0) {
            return null;
        }
        if (pinCodeManager == null) {
            pinCodeManager = new PinCodeCreator();
        }
        return pinCodeManager;
    }

    public ConferenceClientApi getConferenceController() {
        // Callers get null whenever the build is not the conference SDK.
        if (!FeatureUtil.isConferenceSDK()) {
            SinkLog.i(TAG, "is not conference feature");
            return null;
        }
        if (conferenceController == null) {
            conferenceController = new ConferenceClient(context);
        }
        return conferenceController;
    }

    public void releaseConferenceController() {
        if (conferenceController != null) {
            // The controller is asked to release itself before the field is cleared, so the next
            // getter creates a new ConferenceClient.
            conferenceController.release();
        }
        conferenceController = null;
    }

    public Parser getParser(Context context) {
        // The passed context is used only when the parser is first created; later contexts are
        // ignored.
        if (parser == null) {
            parser = new Parser(context);
        }
        return parser;
    }

    public EPControlTask getBusinessManager() {
        if (businessManager == null) {
            businessManager = new EPControlTask();
        }
        return businessManager;
    }


    public AudioPlayerWrapper getAudioPlayer() {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayerWrapper(context);
        }
        return audioPlayer;
    }

    public void releaseAudioPlayer() {
        audioPlayer = null;
    }

    //播放器拓展控制类
    public OutsideActiveControl getActiveControl() {
        // Checked on every call: while the switch reports the player as usable, this returns null
        // even if a control is already cached, so callers must handle null.
        if (getSwitch().isLelinkPlayerUseable()) {
            return null;
        }
        if (activeControl == null) {
            // Binds to the bridge held by protocolParams at first creation; replacing
            // protocolParams afterwards does not affect the cached control.
            activeControl = new OutsideActiveControl(protocolParams.bridge);
        }
        return activeControl;
    }

    public OutsideReverseControl getReverseControl() {
        // Same switch rule as getActiveControl: null is returned while the player is usable,
        // whatever is cached.
        if (getSwitch().isLelinkPlayerUseable()) {
            return null;
        }
        if (reverseControl == null) {
            reverseControl = new OutsideReverseControl();
            // The host's listener may have come while the SDK's player was in use.
            reverseControl.setServerListener(ServerTaskManager.getInstance().getServerListener());
        }
        return reverseControl;
    }

    /**
     * The urlIDs of the casts now in progress.
     */
    public Set<String> getUrlIdStore() {
        // Built fresh from protocolParams.castSessions on each call, so changing the returned set
        // does not affect the sessions; sessions that share a urlID yield one entry.
        Set<String> urlIds = new HashSet<>();
        for (OutParameters out : protocolParams.castSessions.values()) {
            // Sessions without a urlID are left out rather than adding null to the set.
            if (out.urlID != null) {
                urlIds.add(out.urlID);
            }
        }
        return urlIds;
    }

    public PlayerActiveControl getPlayerActiveControl() {
        // Gated on feature 393266 at every call, so a control cached earlier is hidden again if
        // the feature check later fails.
        if (!FeatureChecker.getInstance().hasFeature(393266)) {
            return null;
        }
        if (playerActiveControl == null) {
            // Created only when the IPlayerActiveControl class exists; otherwise null is returned
            // and the class lookup is repeated on the next call.
            if (ApiSupport.findClassByName("com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl")) {
                playerActiveControl = new PlayerActiveControl();
            }
        }
        return playerActiveControl;
    }

    public UnusualMirrorStrategy getMiscHelper() {
        if (miscHelper == null) {
            miscHelper = new UnusualMirrorStrategy();
        }
        return miscHelper;
    }

    public SkyworthDongleDialogManager getDongleControl() {
        if (dongleControl == null) {
            dongleControl = new SkyworthDongleDialogManager();
        }
        return dongleControl;
    }

    public void addOutParameter(OutParameters outParameters) {
        String key = outParameters.getKey();
        // Parameters with an empty key are dropped without storing or logging.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (!this.outParameters.containsKey(key)) {
            this.outParameters.put(key, outParameters.clone());
            SinkLog.i(TAG, "addOutParameter add " + outParameters);
        } else {
            OutParameters oldOutParameters = this.outParameters.get(key);
            // getDeclaredFields covers only fields declared on the incoming object's runtime
            // class, not inherited ones, so inherited values are never merged.
            Field[] declaredFields = outParameters.getClass().getDeclaredFields();// 返回Field对象的一个数组
            // If there are no declared fields, the stored entry is left as it was.
            if (declaredFields != null && declaredFields.length > 0) {
                for (Field field : declaredFields) {
                    field.setAccessible(true);  // 修改访问控制权限
                    // For a String field the generic type prints as "class java.lang.String",
                    // while primitives print as "int" or "double"; fields of any other type keep
                    // the stored value.
                    String type = field.getGenericType().toString(); // 获取属性的类型
                    try {
                        if (type.equals("class java.lang.String")) { // 如果type是类类型，则前面包含"class "，后面跟类名
                            Object valueObj = field.get(outParameters);
                            // Null or empty strings count as not supplied: a new url of "" leaves
                            // the stored url as it is.
                            if (valueObj != null && !TextUtils.isEmpty(valueObj.toString())) {
                                SinkLog.d(TAG, "addOutParameter  field: " + field.getName() + "  valueObj: " + valueObj);
                                field.set(oldOutParameters, valueObj);
                            }
                        } else if (type.equals("int")) {
                            int valueNum = field.getInt(outParameters);
                            // Only positive ints are copied, so an update with width 0 leaves a
                            // stored width of 1920 in place.
                            if (valueNum > 0)
                                field.set(oldOutParameters, valueNum);
                        } else if (type.equals("double")) {
                            double valueDouble = field.getDouble(outParameters);
                            // Unlike ints, a double of 0 is copied, and only negative doubles keep
                            // the stored value.
                            if (valueDouble >= 0)
                                field.set(oldOutParameters, valueDouble);
                        }
                    } catch (Exception e) {
                        // A failing field is logged and the loop moves on, so the remaining fields
                        // are still merged.
                        SinkLog.w(TAG, e);
                    }
                }
                // The stored object was changed in place, so holders of that instance already see
                // the merged values; the put stores it again under the same key.
                this.outParameters.put(key, oldOutParameters);
            }
            SinkLog.i(TAG, "addOutParameter updated " + this.outParameters.get(key));
        }
    }
}
