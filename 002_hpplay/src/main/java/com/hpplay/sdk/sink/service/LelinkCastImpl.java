/*
 * Implements the SDK's IBPI entry point as a sink-side façade. init wires Session, Preference,
 * Dispatcher, Bridge, DMPBridge and the shared ServerTaskManager, and setPath loads the native
 * library. After that, setOption, getOption and performAction turn integer codes into calls on
 * small handlers. Each of the three handles its public codes directly and passes any other code to
 * a private variant, which first asks FeatureChecker whether the code is allowed. Handlers check
 * the varargs values, store settings in Preference or listeners in Session, and return 0 or -1
 * boxed as Object. Because the handlers use mPreference, mBridge and mConfig, setOption and the
 * other calls depend on init having run. startServer registers a network receiver, and stopServer
 * unregisters it.
 */
package com.hpplay.sdk.sink.service;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.text.TextUtils;

import com.hpplay.common2.logwriter.LogWriter;
import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.sdk.sink.api.IMiniProgramQRListener;
import com.hpplay.sdk.sink.api.IQRListener;
import com.hpplay.sdk.sink.api.IReverseControl;
import com.hpplay.sdk.sink.api.IServerListener;
import com.hpplay.sdk.sink.api.ISnapShotListener;
import com.hpplay.sdk.sink.api.PublishParameter;
import com.hpplay.sdk.sink.api.UploadLogBean;
import com.hpplay.sdk.sink.bpi.IBPI;
import com.hpplay.sdk.sink.business.LelinkManager;
import com.hpplay.sdk.sink.business.Dispatcher;
import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.TipActivity;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.business.dmp.DMPBridge;
import com.hpplay.sdk.sink.business.preempt.PreemptProcessor;
import com.hpplay.sdk.sink.cloud.CloudUrlConfig;
import com.hpplay.sdk.sink.cloud.SinkDataReport;
import com.hpplay.sdk.sink.conference.ConferenceClientApi;
import com.hpplay.sdk.sink.conference.IConferenceCallback;
import com.hpplay.sdk.sink.feature.FeatureChecker;
import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.dmp.DeviceBean;
import com.hpplay.sdk.sink.dmp.FolderBean;
import com.hpplay.sdk.sink.dmp.OnDMPListener;
import com.hpplay.sdk.sink.feature.IAuthCodeCallback;
import com.hpplay.sdk.sink.feature.IBusinessCallback;
import com.hpplay.sdk.sink.feature.ICastReadyCallback;
import com.hpplay.sdk.sink.feature.IConnectParameterCallback;
import com.hpplay.sdk.sink.feature.IFrameCallback;
import com.hpplay.sdk.sink.feature.ILogCallback;
import com.hpplay.sdk.sink.feature.IPinCodeCallback;
import com.hpplay.sdk.sink.feature.IVolumeCallback;
import com.hpplay.sdk.sink.middleware.OutsideADProcessor;
import com.hpplay.sdk.sink.pass.IPassCallback;
import com.hpplay.sdk.sink.pass.PassBean;
import com.hpplay.sdk.sink.pass.PassDataBuilder;
import com.hpplay.sdk.sink.pincode.PinCodeCreator;
import com.hpplay.sdk.sink.player.PlayerSelector;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.ApiSupport;
import com.hpplay.sdk.sink.upgrade.support.BuildConfigSupport;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.APIConstants;
import com.hpplay.sdk.sink.util.BuildConfig;
import com.hpplay.sdk.sink.util.ComponentTrigger;
import com.hpplay.sdk.sink.util.ErrorCollectReporter;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.util.TimeFormatter;

import java.io.File;

import org.json.JSONObject;

/**
 * 入口-功能实现类
 */
public class LelinkCastImpl implements IBPI {
    private static final String TAG = "LelinkCastImpl";

    //内部 context
    private Context mContext;
    /**
     * Built in init and shared with Bridge, ServerTaskManager and PreemptProcessor, so all of them
     * dispatch through this one instance.
     */
    private Dispatcher mDispatcher;
    //协议相关
    private Bridge mBridge;
    private DMPBridge mDMPBridge;
    private ServerTaskManager mServerTaskManager;
    private Preference mPreference;
    private OutsideADProcessor mOutsideADProcessor;
    /**
     * Created in init from the app ID. Every private option and action is checked against it, so
     * init must run before any of them.
     */
    private FeatureChecker mConfig;
    private Session mSession;
    /**
     * Exists only between startServer and stopServer; registerReceiver creates it and
     * unRegisterReceiver sets it back to null.
     */
    private NetworkReceiver mNetworkReceiver;
    private boolean isPinCodeOpenWhenStart = false; // server 启动的时候是否是开启pin码的

    /**
     * Order matters here. The session and preference credentials are stored first, so
     * startServer_l can later rebuild everything from Preference.getAppKey/getToken. LelinkManager
     * then gets this instance as its iBPI. Dispatcher and Bridge are built before they are handed
     * to the ServerTaskManager singleton and to PreemptProcessor, so those keep working on these
     * objects. Reporting setup and the auth connection check come last, after the preferences are
     * in place.
     */
    public void init(Context context, String appID, String token) {
        SinkLog.i(TAG, "init");
        mContext = context;
        mSession = Session.getInstance();
        mSession.sessionId = appID;
        mSession.token = token;
        mPreference = Preference.getInstance();
        mPreference.setAppKey(appID);
        mPreference.setToken(token);
        LelinkManager.getInstance().iBPI = this;
        mDispatcher = new Dispatcher(context);
        mBridge = new Bridge(context);
        mBridge.setDispatcher(mDispatcher);
        mDMPBridge = new DMPBridge();
        mServerTaskManager = ServerTaskManager.getInstance();
        mServerTaskManager.setBridge(mBridge);
        mServerTaskManager.setDispatcher(mDispatcher);
        PreemptProcessor.getInstance(context).setDispatcher(mDispatcher);
        SinkLog.i(TAG, "appKey=" + appID);
        mConfig = FeatureChecker.getInstance(context, appID);
        // Runs after the setAppKey/setToken calls above and receives the application context, not
        // the caller's context.
        Preference.init(mContext.getApplicationContext());
        //初始化数据上报框架
        SinkDataReport.init(context.getApplicationContext());
        mSession.getAuthSdk().checkConnected();
    }

    /**
     * Stores the context, sets up ContextPath, loads the native library from the given path, and
     * copies version data into BuildConfig.
     */
    public void setPath(Context context, String path) {
        mContext = context;
        ContextPath.init(context);
        SinkLog.i(TAG, "liblelink commit id bu:5470bdd28ca0bcd4b1aff98a03844cc5fc51ed46");
        LelinkLoader.loadSo(path, context);
        BuildConfig.sBUVersion = Session.version;
        // The version-name field is written only when reflection finds it on BuildConfig as a
        // String. A BuildConfig class without that field is left alone and raises no error.
        if (ApiSupport.findFiledByName(BuildConfig.class, "sBUVersionName", ApiSupport.TYPE_STRING))
            BuildConfig.sBUVersionName = BuildConfigSupport.getBuVersionName();
    }

    /**
     * 设置相关参数，未处理的 option 交给 setPrivateOption
     */
    @Override
    public Object setOption(int option, Object... value) {
        // Rejects a null or empty values array before any handler runs. Handlers can therefore
        // read value[0] safely, but it may still be null, and most handlers treat null as either
        // "clear" or "invalid".
        SinkLog.i(TAG, "setOption option: " + SinkUtils.getOptionName(option));
        if (value == null || value.length <= 0) {
            SinkLog.w(TAG, "setOption invalid values");
            return -1;
        }
        // Every public case returns whatever its handler returns: 0 or -1 from most of them. Codes
        // not listed here go on to setPrivateOption.
        switch (option) {
            case 65536://名字
                return setDeviceName(value);
            case 65537: //分辨率
                return setResolution(value);
            case 65539://最大帧率
                return setMaxFps(value);
            case 65540://是否显示投屏中镜像投屏的帧率
                return showFps(value);
            case 65541:
                return setDebug(value);
            case 65542:
                return setDisplayMode(value);
            case 65543: //抢占模式
                return setPreemptMode(value);
            case 65544: //授权方式
                return setAuthMode(value);
            case 65545: //投屏语言
                return setLanguage(value);
            case 65553://投屏过程中切换镜像时，是否重置 player
                return resetPlayerWhenMirror(value);
            case 65554://监听反向控制事件
                return setReverseControl(value);
            case 65555://监听 server 相关信息
                return setServerListener(value);
            case 65557://QR相关
            // Both codes lead to the same handler. The handler checks the runtime type of the
            // listener rather than the option code.
            case 65590: // the app's mini-program QR listener hears the same QR URL
                return setQRListener(value);
            case 65559:
                return setDetailCastInfoEnable(value);
            case 65584://使用的播放器
                return choosePlayer(value);
            case 65585:  //播放器渲染 surface 类型
                return setSurfaceType(value);
            case 65586:
                return setAuthCodeCallback(value);
            case 65587: // 设置 解码器
                return setMirrorDecoder(value);
            case 131073://DMP
                return setDMPListener(value);
            default:
                return setPrivateOption(option, value);
        }
    }

    /**
     * Repeats the empty-values guard, then also requires mConfig.isSupported(option), so an option
     * that is not enabled gives -1 before its handler runs.
     */
    private Object setPrivateOption(int option, Object... value) {
        if (value == null || value.length <= 0) {
            SinkLog.w(TAG, "setOption 2 invalid values");
            return -1;
        }
        if (!mConfig.isSupported(option)) {
            SinkLog.w(TAG, "setOption 2 invalid feature");
            return -1;
        }
        switch (option) {
            case 65552://使用自带播放器
                return useLelinkPlayer(value);
            case 393217: //DLNA 开启
                return setDLNAEnable(value);
            case 393218: //upc
                return setUPCInfo(value);
            case 393219: //广告
                return setADEnable(value);
            case 393220: //数据上报相关
                return setDataReportEnable(value);
            case 393221: //画面截屏回调接口
                return setSnapShotListener(value);
            case 393222: //mdns
                return setMdnsEnable(value);
            case 393223: //server指定端口
                return setCastPort(value);
            case 393224: //投屏过程中图像回调接口
                return setFrameCallback(value);
            case 393225: //设置log回调
                return setLogCallback(value);
            case 393232: //播放视频时是否显示logo图标
                return setVideoLogoEnable(value);
            case 393233: //镜像时是否显示logo图标
                return setMirrorLogoEnable(value);
            case 393234: //权限认证方式
                return setPermissionMode(value);
            case 393235: //证书类型
                return setDidType(value);
            case 393236: //离线认证码
                return setPermissionSN(value);
            case 393237: //回源地址
                return setBackPath(value);
            case 393238://投屏成功回调
                return setICastReadyCallback(value);
            case 393239://音乐UI设置
                return setMusicUI(value);
            case 393240://app信息
                return setAppInfo(value);
            case 393241:
                return setLogo(value);
            case 393248://验证方式
                return setPinMode(value);
            case 393249://pin码回调
                return setPinCallback(value);
            case 393250:
                return setVideoSetting(value);
            case 393251:
                return setDlnaName(value);
            case 393252:
                return setPassCallback(value);
            case 393254:
                return setConferenceServerUrl(value);
            case 393255:
                return setConferenceCallback(value);
            case 393257: //服务心跳 ip 类型
                return setServerIpType(value);
            case 393264:
                return setBusinessCallback(value);
            case 393265:
                return setConnectParameterCallback(value);
            case 393267:
                return setMultipleSpeedEnable(value);
            case 393268:
                return setConferenceMediaProjection(value);
            case 393271:
                return showHarassMenu(value);
            case 393273:
                return setCustomerId(value);
            case 393280:
                return setDLNABroadCastInterval(value);
            case 393281:
                return setVolumeCallback(value);
            case 393282:
                return showSkyworthDongle4KVideo(value);
            case 393284:
                return enableCHFeature(value);
            default:
                SinkLog.w(TAG, "setOption 2 invalid option");
                return -1;
        }
    }

    /**
     * Writes the name to Preference and also pushes it to the Bridge at once. A null value changes
     * neither and returns -1.
     */
    private int setDeviceName(Object... value) {
        //名字
        Object obj = value[0];
        if (obj != null) {
            mPreference.setDeviceName(obj.toString());
            mBridge.setDeviceName(obj.toString());
            SinkLog.i(TAG, "setDeviceName deviceName: " + obj);
        } else {
            SinkLog.w(TAG, "setDeviceName values is Invalid");
            return -1;
        }
        return 0;
    }

    /**
     * Only stores the name in Preference; nothing is pushed to the Bridge here.
     */
    private int setDlnaName(Object... value) {
        //别名
        Object obj = value[0];
        if (obj != null) {
            mPreference.setDlnaName(obj.toString());
            SinkLog.i(TAG, "setAliasName aliasName: " + obj);
        } else {
            SinkLog.w(TAG, "setAliasName values is Invalid");
            return -1;
        }
        return 0;
    }

    /**
     * A null value removes the pass-through callback. Any value that is not an IPassCallback
     * returns -1 and leaves the current callback unchanged.
     */
    private int setPassCallback(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_24 value: " + value[0]);
        Object obj = value[0];
        if (obj == null) {
            mSession.passCallback = null;
        } else if (obj instanceof IPassCallback) {
            IPassCallback passCallback = (IPassCallback) obj;
            mSession.passCallback = passCallback;
        } else
            return -1;
        return 0;
    }

    /**
     * A null value clears CloudUrlConfig.apiBase. A String starting with "http" is stored with at
     * most one trailing slash removed, for example a value ending in "/api/" ends up ending in
     * "/api", and then refreshUrls rebuilds the derived URLs. Any other value returns -1.
     * setConferenceMediaProjection only reaches the conference controller once this base is set.
     */
    private int setConferenceServerUrl(Object[] value) {
        SinkLog.i(TAG, "LEBO_OPTION_26 value: " + value[0]);
        Object obj = value[0];
        if (obj == null) {
            CloudUrlConfig.apiBase = null;
        } else {
            if (obj instanceof String && ((String) obj).startsWith("http")) {
                String url = (String) obj;
                if (url.endsWith("/")) {
                    // When the URL ends with a slash, lastIndexOf("/") points at that last
                    // character, so only the final slash is cut.
                    CloudUrlConfig.apiBase = url.substring(0, url.lastIndexOf("/"));
                } else {
                    CloudUrlConfig.apiBase = url;
                }
                CloudUrlConfig.refreshUrls();
            } else
                return -1;
        }
        return 0;
    }

    /**
     * Same pattern as the other callback setters: null clears, the right interface type is stored,
     * and anything else returns -1 with no change.
     */
    private int setConferenceCallback(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_27 value: " + value[0]);
        Object obj = value[0];
        if (obj == null) {
            mSession.conferenceCallback = null;
        } else if (obj instanceof IConferenceCallback) {
            IConferenceCallback conferenceCallback = (IConferenceCallback) obj;
            mSession.conferenceCallback = conferenceCallback;
        } else
            return -1;
        return 0;
    }

    private int setBusinessCallback(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_30 value: " + value[0]);
        Object obj = value[0];
        if (obj == null) {
            mSession.businessCallback = null;
        } else if (obj instanceof IBusinessCallback) {
            IBusinessCallback businessCallback = (IBusinessCallback) obj;
            mSession.businessCallback = businessCallback;
        } else
            return -1;
        return 0;
    }

    /**
     * The stored callback is kept in Session, where other code can read it.
     */
    private int setConnectParameterCallback(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_31 value: " + value[0]);
        Object obj = value[0];
        if (obj == null) {
            mSession.connectParameterCallback = null;
        } else if (obj instanceof IConnectParameterCallback) {
            IConnectParameterCallback connectParameterCallback = (IConnectParameterCallback) obj;
            mSession.connectParameterCallback = connectParameterCallback;
        } else
            return -1;
        return 0;
    }

    /**
     * A value that is not an Integer becomes null through getObjValue and is skipped, yet the
     * method still returns 0.
     */
    private int setServerIpType(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_29 value 0: " + value[0]);
        Integer type = getObjValue(value[0], Integer.class);
        if (type != null) {
            mPreference.setServerIpType(type);
        }
        return 0;
    }

    /**
     * The instanceof check comes first, so unboxing the result of getObjValue cannot fail.
     */
    private int setMultipleSpeedEnable(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_33 value: " + value[0]);
        Object obj = value[0];
        if (obj instanceof Integer) {
            int mSpeedType = getObjValue(obj, Integer.class);
            mPreference.setMultipleSpeed(mSpeedType);
        } else
            return -1;
        return 0;
    }

    /**
     * MediaProjection exists only from API 21 (Lollipop), so older devices are refused before the
     * value is touched. Builds that are not the conference SDK are refused as well.
     */
    private int setConferenceMediaProjection(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_31 value: " + value[0]);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SinkLog.i(TAG, "setConferenceMediaProjection sdk int less than 21:" + Build.VERSION.SDK_INT);
            return -1;
        }
        if (!FeatureUtil.isConferenceSDK()) {
            SinkLog.i(TAG, "setConferenceMediaProjection is not conference SDK");
            return -1;
        }
        Object obj = value[0];
        if (obj == null) {
            mSession.mediaProjection = null;
            // The projection is always kept in Session, but it is passed to the conference
            // controller only when a server base URL is set. Setting option 393254 first makes the
            // projection reach the controller right away.
            if (!TextUtils.isEmpty(CloudUrlConfig.apiBase)) {
                mSession.getConferenceController().setMediaProjection((MediaProjection) null);
            }
        } else if (obj instanceof MediaProjection) {
            MediaProjection projection = (MediaProjection) obj;
            mSession.mediaProjection = projection;
            if (!TextUtils.isEmpty(CloudUrlConfig.apiBase))
                mSession.getConferenceController().setMediaProjection(projection);
        } else
            return -1;
        return 0;
    }

    /**
     * Accepts only Integer 0 or 1. For example, 2 or the String "1" both return -1 and store
     * nothing.
     */
    private int showHarassMenu(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_37 value:" + value[0]);
        Object obj = value[0];
        if (obj instanceof Integer) {
            int showHarassMenu = getObjValue(obj, Integer.class);
            if (showHarassMenu == 0 || showHarassMenu == 1) {
                mPreference.setShowHarassMenu(showHarassMenu);
            } else
                return -1;
        } else
            return -1;
        return 0;
    }

    /**
     * Any non-null object is stored through toString, so an Integer such as 42 is stored as "42".
     */
    private int setCustomerId(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_39 value:" + value[0]);
        Object obj = value[0];
        if (obj != null) {
            mPreference.setCustomerId(obj.toString());
            SinkLog.i(TAG, "setCustomerId customerId: " + obj);
        } else {
            SinkLog.w(TAG, "setCustomerId values is Invalid");
            return -1;
        }
        return 0;
    }

    /**
     * Only a positive Integer is stored; for example 0 or -5 return -1.
     */
    private int setDLNABroadCastInterval(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_40 values:" + value[0]);
        Object obj = value[0];
        if (obj instanceof Integer) {
            int interval = getObjValue(obj, Integer.class);
            if (interval > 0) {
                mPreference.setDLNABroadCastInterval(interval);
            } else
                return -1;
        } else
            return -1;
        return 0;
    }

    /**
     * The callback is held by the Session's volume control, not by Session itself.
     */
    private int setVolumeCallback(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_41 values:" + value[0]);
        Object obj = value[0];
        if (obj == null) {
            mSession.getVolumeControl().volumeCallback = null;
        } else {
            if (obj instanceof IVolumeCallback) {
                mSession.getVolumeControl().volumeCallback = (IVolumeCallback) obj;
            } else {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Accepts only Integer 0 or 1; any other value is rejected without being stored.
     */
    private int showSkyworthDongle4KVideo(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_42 value:" + value[0]);
        Object obj = value[0];
        if (obj instanceof Integer) {
            int showSkyworthDongle4KVideo = getObjValue(obj, Integer.class);
            if (showSkyworthDongle4KVideo == 0 || showSkyworthDongle4KVideo == 1) {
                mPreference.setShow4KVideo(showSkyworthDongle4KVideo);
            } else
                return -1;
        } else
            return -1;
        return 0;
    }

    /**
     * Value 1 turns on both static FeatureChecker flags and error log collection. Any other
     * Integer, such as 0 or 2, turns all three off. The raw value is still stored, so 2 is saved
     * as 2.
     */
    private int enableCHFeature(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_44 value:" + value[0]);
        Object obj = value[0];
        if (obj instanceof Integer) {
            int enable = getObjValue(obj, Integer.class);
            if (enable == 1) {
                FeatureChecker.sCHFeatureEnabled = true;
                FeatureChecker.sCHExtensionEnabled = true;
                ErrorCollectReporter.enableLog();
            } else {
                FeatureChecker.sCHFeatureEnabled = false;
                FeatureChecker.sCHExtensionEnabled = false;
                ErrorCollectReporter.disableLog();
            }
            mPreference.setCHFeature(enable);
        } else
            return -1;
        return 0;
    }

    /**
     * Expects "W*H" made of digits. A null or empty value restores the default resolution from
     * Preference and sends it to the Bridge.
     */
    private int setResolution(Object... value) {
        //分辨率
        Object obj = value[0];
        SinkLog.w(TAG, "setResolution resolution: " + obj);
        if (obj == null || TextUtils.isEmpty(obj.toString())) {
            mPreference.resetResolution();
            int[] result = mPreference.getResolution(mContext);
            mBridge.setResolution(result[0], result[1]);
        } else if (obj.toString().contains("*")) {
            // split drops trailing empty strings. "1920*1080" gives ["1920","1080"] and is applied
            // to both Preference and Bridge. "1920*" gives ["1920"], which fails the length check.
            // "*1080" gives an empty width and fails the digit test.
            String[] res = obj.toString().split("\\*");
            if (res.length >= 2) {
                String resW = res[0];
                String resH = res[1];
                if (!TextUtils.isEmpty(resW) && !TextUtils.isEmpty(resH) && TextUtils.isDigitsOnly(resW) && TextUtils.isDigitsOnly(resH)) {
                    mPreference.setResolution(Integer.valueOf(resW), Integer.valueOf(resH));
                    mBridge.setResolution(Integer.valueOf(resW), Integer.valueOf(resH));
                    SinkLog.i(TAG, "setResolution w: " + resW + "  h: " + resH);
                    return 0;
                }
            }
            SinkLog.w(TAG, "setResolution values is Invalid");
            return -1;
        } else {
            SinkLog.w(TAG, "setResolution values is Invalid");
            return -1;
        }
        return 0;
    }

    /**
     * Only 0, 30 or 60 is accepted.
     */
    private int setMaxFps(Object... value) {
        //最大帧率
        SinkLog.i(TAG, "setMaxFps maxFps: " + value[0]);
        Integer v = getObjValue(value[0], Integer.class);
        if (v != null && (v == 0 || v == 30 || v == 60)) {
            mPreference.setMaxFps(v);
            // The Bridge gets the value read back from Preference, not the raw argument, so Bridge
            // and Preference stay in step.
            mBridge.setMaxFps(mPreference.getMaxFps());
        } else {
            SinkLog.w(TAG, "setMaxFps values is Invalid");
            return -1;
        }
        return 0;
    }

    private int showFps(Object... value) {
        SinkLog.i(TAG, "showFps showFps: " + value[0]);
        Object obj = value[0];
        if (obj instanceof Boolean) {
            mPreference.setShowFps((boolean) ((Boolean) obj));
        } else {
            SinkLog.w(TAG, "showFps values is Invalid");
            return -1;
        }
        return 0;
    }

    /**
     * Only checks that the value is a Boolean; nothing is stored or changed.
     */
    private int setDebug(Object... value) {
        SinkLog.i(TAG, "setDebug debugable: " + value[0] + " do nothing in this version");
        if (!(value[0] instanceof Boolean)) {
            SinkLog.w(TAG, "setDebug values is Invalid");
            return -1;
        }
        return 0;
    }

    private int setDisplayMode(Object... value) {
        SinkLog.i(TAG, "setDisplayMode mode: " + value[0]);
        Object mode = value[0];
        Integer v = null;
        // The conditions run from left to right. A negative number fails the digit test because of
        // its "-". A String such as "1" passes the digit test but then fails Class.cast to
        // Integer. So only Integer 0 or 1 gets to setDisplayMode.
        if (mode == null || !TextUtils.isDigitsOnly(mode.toString()) || (v = getObjValue(mode, Integer.class)) == null || (v != 0 && v != 1)) {
            SinkLog.w(TAG, "setDisplayMode values is Invalid");
            return -1;
        }
        mPreference.setDisplayMode(v);
        return 0;
    }

    /**
     * Needs two values, the mode and a safe mode. Both are read through toString, so Strings of
     * digits and Integers both work.
     */
    private int setPreemptMode(Object... value) {
        //抢占模式
        if (value.length < 2) {
            SinkLog.i(TAG, "setPreemptMode need more parameter");
            return -1;
        }
        SinkLog.i(TAG, "setPreemptMode mode: " + value[0]);
        Object mode = value[0];
        Object safeMode = value[1];
        if (mode != null && !TextUtils.isEmpty(mode.toString()) && TextUtils.isDigitsOnly(mode.toString())
                && safeMode != null && !TextUtils.isEmpty(safeMode.toString()) && TextUtils.isDigitsOnly(safeMode.toString())) {
            int preemptMode = Integer.valueOf(mode.toString());
            int safeInt = Integer.valueOf(safeMode.toString());
            // Accepts mode 0, 1 or 2 together with safe mode 100 or 101. For example ("2", 101) is
            // stored, while (1, 102) returns -1.
            if ((preemptMode == 0 || preemptMode == 2 || preemptMode == 1)
                    && (safeInt == 100 || safeInt == 101)) {
                mPreference.setPreemptMode(preemptMode, safeInt);
                return 0;
            }
        }
        SinkLog.w(TAG, "setPreemptMode values is Invalid");
        return -1;
    }

    /**
     * Modes 0 and 2 are accepted as they are. Mode 1 also needs a non-empty value[1], which is
     * saved as the password before the mode. Any other number, or mode 1 without a password,
     * returns -1 and stores nothing. changeAuthMode uses this method as its validation step.
     */
    public int setAuthMode(Object... value) {
        //授权类型
        boolean canChangeFlag = true;
        SinkLog.i(TAG, "setAuthMode mode: " + value[0]);
        Object mode = value[0];
        if (mode != null && !TextUtils.isEmpty(mode.toString()) && TextUtils.isDigitsOnly(mode.toString())) {
            int authMode = Integer.valueOf(mode.toString());
            if (authMode == 0 || authMode == 2) {
            } else if (authMode == 1 && value.length > 1 && !(value[1] == null || TextUtils.isEmpty(value[1].toString()))) {
                mPreference.setPassword(value[1].toString());
            } else {
                canChangeFlag = false;
            }
            if (canChangeFlag) {
                mPreference.setAuthMode(authMode);
            } else {
                return -1;
            }
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * Any number made only of digits is stored. Resource.updateLanguage then runs with the stored
     * setting, and the number is not checked against a list of known languages.
     */
    private int setLanguage(Object... value) {
        //多语言设置
        SinkLog.i(TAG, "setLanguage language: " + value[0]);
        Object mode = value[0];
        if (mode != null && !TextUtils.isEmpty(mode.toString()) && TextUtils.isDigitsOnly(mode.toString())) {
            int language = Integer.valueOf(mode.toString());
            mPreference.setLanguage(language);
            Resource.updateLanguage(mContext);
        } else {
            SinkLog.w(TAG, "setLanguage values is Invalid");
            return -1;
        }
        return 0;
    }

    /**
     * The result depends only on value[0] being a Boolean. The optional cache size in value[1] is
     * stored whenever it is an Integer, even if value[0] was rejected.
     */
    private int useLelinkPlayer(Object... value) {
        SinkLog.i(TAG, "useLelinkPlayer useLelinkPlayer: " + value[0]);
        int result = -1;
        Object obj = value[0];
        if (obj != null && obj instanceof Boolean) {
            mPreference.setUseLelinkPlayer((boolean) ((Boolean) obj));
            if (!(Boolean) obj) {
                SinkLog.i(TAG, "useLelinkPlayer init mExternalReverseControl " + mSession.getReverseControl());
            }
            result = 0;
        }
        if (value.length > 1) {
            Object playerCache = value[1];
            if (playerCache instanceof Integer) {
                //播放器缓存大小
                Integer cache = Integer.valueOf(playerCache.toString());
                mPreference.setPlayerCacheSize(cache);
            }
        }
        if (result != 0) {
            SinkLog.w(TAG, "useLelinkPlayer values is Invalid");
        }
        return result;
    }

    /**
     * Any Integer is stored as the player type without a range check; a null or any other type
     * returns -1.
     */
    private int choosePlayer(Object... value) {
        SinkLog.i(TAG, "choosePlayer type: " + value[0]);
        Object obj = value[0];
        if (obj != null && obj instanceof Integer) {
            mPreference.setPlayerType((int) ((Integer) obj));
        } else {
            SinkLog.w(TAG, "choosePlayer values is Invalid");
            return -1;
        }
        return 0;
    }

    /**
     * Accepts Integer 0, 1 or 2 as the surface type.
     */
    public int setSurfaceType(Object... value) {
        SinkLog.i(TAG, "setSurfaceType value: " + value[0]);
        Integer mirror = getObjValue(value[0], Integer.class);
        if (mirror != null && (mirror == 0 || mirror == 1 || mirror == 2)) {
            mPreference.setSurfaceType((int) mirror);
            return 0;
        }
        return -1;
    }

    /**
     * A Boolean is mapped to mode 1 (true) or 0 (false). An Integer must be 0, 1 or 2.
     * FeatureUtil.loadMirrorReconfigureMode runs only after the preference has been written.
     */
    private int resetPlayerWhenMirror(Object... value) {
        SinkLog.i(TAG, "resetPlayerWhenMirror resetPlayer: " + value[0]);
        Object resetPlayerObj = value[0];
        if (resetPlayerObj != null) {
            if (resetPlayerObj instanceof Boolean) {
                mPreference.setMirrorReconfigMode((boolean) ((Boolean) resetPlayerObj) ? 1 : 0);
                FeatureUtil.loadMirrorReconfigureMode();
                return 0;
            } else if (resetPlayerObj instanceof Integer) {
                Integer mode = Integer.valueOf(resetPlayerObj.toString());
                switch (mode) {
                    case 0:
                    case 1:
                    case 2:
                        mPreference.setMirrorReconfigMode(mode);
                        FeatureUtil.loadMirrorReconfigureMode();
                        return 0;
                }
            }
        }
        SinkLog.w(TAG, "resetPlayerWhenMirror values is Invalid");
        return -1;
    }

    private int setReverseControl(Object... value) {
        SinkLog.i(TAG, "setReverseControl reverseControl: " + value[0]);
        // Refused with -1 while Session's switch reports the built-in player as usable, so an
        // outside reverse control is only set up when that player is not in use.
        if (Session.getInstance().getSwitch().isLelinkPlayerUseable()) return -1;
        Object obj = value[0];
        if (obj == null) {
            if (mSession.getReverseControl() != null)
                mSession.getReverseControl().removeOutsideReverseControl();
        } else if (obj instanceof IReverseControl) {
            mSession.getReverseControl().setOutsideReverseControl((IReverseControl) obj);
            // If getOption 393253 has already created an OutsideADProcessor, it is attached here.
            // getOption also attaches it to an existing reverse control, so the two calls can
            // happen in either order.
            if (mOutsideADProcessor != null) {
                mSession.getReverseControl().setOutsideADProcessor(mOutsideADProcessor);
            }
        } else {
            SinkLog.w(TAG, "setReverseControl values is Invalid");
            return -1;
        }
        return 0;
    }

    /**
     * Passes the listener, or null to remove it, to the shared ServerTaskManager instead of
     * Session.
     */
    private int setServerListener(Object... value) {
        SinkLog.i(TAG, "setServerListener serverListener: " + value[0]);
        Object obj = value[0];
        if (obj == null) {
            mServerTaskManager.setServerListener2(null);
        } else if (obj instanceof IServerListener) {
            IServerListener serverListener = (IServerListener) obj;
            mServerTaskManager.setServerListener2(serverListener);
        } else {
            SinkLog.w(TAG, "serverListener values is Invalid");
            return -1;
        }
        return 0;
    }

    /**
     * A mini-program listener is wrapped in an IQRListener that forwards each URL, so Session
     * holds a single listener type. Setting either kind calls TimeFormatter.notifyQrReady;
     * clearing with null does not.
     */
    private int setQRListener(Object... value) {
        SinkLog.i(TAG, "setQRListener qrListener: " + value[0]);
        Object obj = value[0];
        if (obj == null) {
            mSession.qrListener = null;
        } else if (obj instanceof IQRListener) {
            mSession.qrListener = (IQRListener) obj;
            TimeFormatter.notifyQrReady(mContext);
        } else if (obj instanceof IMiniProgramQRListener) {
            final IMiniProgramQRListener miniProgramQRListener = (IMiniProgramQRListener) obj;
            mSession.qrListener = new IQRListener() {
                @Override
                public void onQRReady(String url) {
                    miniProgramQRListener.onMiniProgramQRReady(url);
                }
            };
            TimeFormatter.notifyQrReady(mContext);
        } else {
            SinkLog.w(TAG, "setQRListener values is Invalid");
            return -1;
        }
        return 0;
    }

    /**
     * The DMP listener belongs to DMPBridge, which startDMP and the browse actions also use.
     */
    private int setDMPListener(Object... value) {
        SinkLog.i(TAG, "setDMPListener dmpListener: " + value[0]);
        Object obj = value[0];
        if (obj == null) {
            mDMPBridge.setDMPListener(null);
        } else if (obj instanceof OnDMPListener) {
            OnDMPListener dmpListener = (OnDMPListener) obj;
            mDMPBridge.setDMPListener(dmpListener);
        } else {
            SinkLog.w(TAG, "setDMPListener values is Invalid");
            return -1;
        }
        return 0;
    }

    /**
     * Accepts only Integer 0 or 1. The value goes both to Preference and to the Dispatcher's
     * report mode, so both apply the same setting. The same code 65559 means something else in
     * getOption.
     */
    private int setDetailCastInfoEnable(Object... value) {
        SinkLog.i(TAG, "setDetailCastInfoEnable value: " + value[0]);
        Integer mirror = getObjValue(value[0], Integer.class);
        if (mirror == null || (mirror != 1 && mirror != 0)) return -1;
        mPreference.setDetailCastInfo((int) mirror);
        mDispatcher.setReportMode(mirror);
        return 0;
    }

    /**
     * Null clears the callback; any other type returns -1 without changing it.
     */
    private int setAuthCodeCallback(Object... value) {
        SinkLog.i(TAG, "setAuthCodeCallback value: " + value[0]);
        Object authCodeCallback = value[0];
        if (authCodeCallback == null) {
            mSession.authCodeCallback = null;
        } else if (authCodeCallback instanceof IAuthCodeCallback) {
            mSession.authCodeCallback = (IAuthCodeCallback) authCodeCallback;
        } else {
            SinkLog.w(TAG, "setAuthCodeCallback invalid input");
            return -1;
        }
        return 0;
    }

    /**
     * Any Integer is accepted, but decoder 3 and decoder 4 first go through the device checks
     * below. Values other than 3 and 4 are stored with no check.
     */
    private int setMirrorDecoder(Object... value) {
        SinkLog.i(TAG, "setMirrorDecoder value: " + value[0]);
        Object mirrorDecoder = value[0];
        if (mirrorDecoder instanceof Integer) {
            // The switch unboxes safely here because the instanceof test above already ensures the
            // value is a non-null Integer.
            switch (getObjValue(mirrorDecoder, Integer.class)) {
                case 3:
                    if (new File("/system/lib/libskyplaymirror.so").exists()) {
                        SinkLog.w(TAG, "setMirrorDecoder invalid call, this device has no hisi so");
                        return -1;
                    }
                    break;
                case 4:
                    if (!PlayerSelector.isAllWinnerDevice()) {
                        SinkLog.w(TAG, "setMirrorDecoder invalid call, this device not support AllWinner decoder");
                        return -1;
                    }
                    break;
            }
        } else {
            return -1;
        }
        mPreference.setMirrorDecoder(getObjValue(mirrorDecoder, Integer.class));
        return 0;
    }

    /**
     * Any Integer is stored through its string form. Nothing limits the value to 0 or 1 here.
     */
    private int setDLNAEnable(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_1 value: " + value[0]);
        Object enable = value[0];
        if (enable != null && enable instanceof Integer) {
            mPreference.setDLNAEnable(Integer.valueOf(enable.toString()));
        } else
            return -1;
        return 0;
    }


    /**
     * Only a String is accepted; other types, including numbers, return -1.
     */
    private int setUPCInfo(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_2 value: " + value[0]);
        Object upc = value[0];
        if (upc != null && upc instanceof String) {
            mPreference.setUPCInfo(upc.toString());
        } else
            return -1;
        return 0;
    }

    private int setADEnable(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_3 value: " + value[0]);
        Object isOpenTailAd = value[0];
        if (isOpenTailAd != null && isOpenTailAd instanceof Integer) {
            mPreference.setADEnable(Integer.valueOf(isOpenTailAd.toString()));
        } else
            return -1;
        return 0;
    }

    /**
     * The report framework is refreshed right after the flag is stored.
     */
    private int setDataReportEnable(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_4 value: " + value[0]);
        Object dataReportEnable = value[0];
        if (dataReportEnable != null && dataReportEnable instanceof Integer) {
            mPreference.setDataReportEnable(Integer.valueOf(dataReportEnable.toString()));
            SinkDataReport.getInstance().refresh();
        } else
            return -1;
        return 0;
    }

    /**
     * Null clears the snapshot listener. The snapShot action itself works through the player view,
     * not through this listener.
     */
    private int setSnapShotListener(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_5 value: " + value[0]);
        Object shotListener = value[0];
        if (shotListener == null) {
            mSession.snapShotListener = null;
        } else if (shotListener instanceof ISnapShotListener) {
            ISnapShotListener snapShotListener = (ISnapShotListener) shotListener;
            mSession.snapShotListener = snapShotListener;
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * Accepts only Integer 0 or 1.
     */
    private int setMdnsEnable(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_6 value: " + value[0]);
        Integer enable = getObjValue(value[0], Integer.class);
        if (enable != null && (enable == 1 || enable == 0)) {
            mPreference.setMdnsEnable(enable);
        } else
            return -1;
        return 0;
    }

    /**
     * Any Integer is stored as the port as it is; a non-Integer value gives -1.
     */
    private int setCastPort(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_7 value: " + value[0]);
        Integer port = getObjValue(value[0], Integer.class);
        if (port != null) {
            mPreference.setCastPort(port);
        } else
            return -1;
        return 0;
    }

    /**
     * The callback, the format and the frame type are handled separately. A missing value[1] sets
     * the format to 1001, and a missing value[2] sets the type to 2000. If value[1] or value[2] is
     * given but invalid, the old setting stays. The return value reflects only value[0]: a
     * non-IFrameCallback gives -1 even though the format and type may still have been set.
     */
    private int setFrameCallback(Object... value) {
        //视频帧回调
        SinkLog.i(TAG, "LEBO_OPTION_8 value: " + value[0]);
        boolean contains = false;
        if (value[0] == null) {
            mSession.frameCallback = null;
            contains = true;
        } else {
            IFrameCallback frameCallback = getObjValue(value[0], IFrameCallback.class);
            if (frameCallback != null) {
                mSession.frameCallback = frameCallback;
                contains = true;
            }
        }
        if (value.length > 1) {
            SinkLog.i(TAG, "LEBO_OPTION_8 value 1: " + value[1]);
            Integer format = getObjValue(value[1], Integer.class);
            if (format != null && (format == 0 || format == 1001 || format == 1000)) {
                mPreference.setFrameFormat(format);
            }
        } else {
            mPreference.setFrameFormat(1001);
        }
        if (value.length > 2) {
            SinkLog.i(TAG, "LEBO_OPTION_8 value 2: " + value[2]);
            Integer frameType = getObjValue(value[2], Integer.class);
            if (frameType != null && (frameType == 2000 || frameType == 2001)) {
                mPreference.setFrameType(frameType);
            }
        } else {
            mPreference.setFrameType(2000);
        }
        if (contains) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * The log callback is stored in a static field on APIConstants, so it is global and does not
     * belong to this instance or to Session.
     */
    private int setLogCallback(Object... value) {
        SinkLog.i(TAG, "setLogCallback value: " + value[0]);
        if (value[0] == null) {
            APIConstants.sLogCallback = null;
            return 0;
        } else {
            ILogCallback logCallback = getObjValue(value[0], ILogCallback.class);
            if (logCallback != null) {
                APIConstants.sLogCallback = logCallback;
                return 0;
            }
            return -1;
        }
    }

    private int setVideoLogoEnable(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_10 value: " + value[0]);
        Integer videoLogo = getObjValue(value[0], Integer.class);
        if (videoLogo == null || (videoLogo != 1 && videoLogo != 0)) return -1;
        mPreference.setVideoLogoEnable(videoLogo);
        return 0;
    }

    private int setMirrorLogoEnable(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_11 value: " + value[0]);
        Integer mirror = getObjValue(value[0], Integer.class);
        if (mirror == null || (mirror != 1 && mirror != 0)) return -1;
        mPreference.setMirrorLogoEnable(mirror);
        return 0;
    }

    /**
     * This and the next three setters are refused when FeatureUtil.isSdkFree() is true. Here a
     * non-Integer value is ignored but still returns 0.
     */
    private int setPermissionMode(Object... value) {
        if (FeatureUtil.isSdkFree()) return -1;
        SinkLog.i(TAG, "LEBO_OPTION_12 value 0: " + value[0]);
        Integer scene = getObjValue(value[0], Integer.class);
        if (scene != null) {
            mPreference.setPermissionMode(scene);
        }
        return 0;
    }

    private int setDidType(Object... value) {
        if (FeatureUtil.isSdkFree()) return -1;
        SinkLog.i(TAG, "LEBO_OPTION_13 value 0: " + value[0]);
        Integer didType = getObjValue(value[0], Integer.class);
        if (didType != null) {
            mPreference.setDidType(didType);
        }
        return 0;
    }

    /**
     * The value is read with toString and stored with no check on its format.
     */
    private int setPermissionSN(Object... value) {
        if (FeatureUtil.isSdkFree()) return -1;
        String sn = value[0].toString();
        SinkLog.i(TAG, "setPermissionSN " + sn);
        mPreference.setPermissionSN(sn);
        return 0;
    }

    private int setBackPath(Object... value) {
        if (FeatureUtil.isSdkFree()) return -1;
        String path = value[0].toString();
        SinkLog.i(TAG, "setBackPath " + path);
        mPreference.setBackPath(path);
        return 0;
    }

    /**
     * A null value clears the callback. A non-null value must be an ICastReadyCallback, so the
     * cast afterwards always works.
     */
    private int setICastReadyCallback(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_16 values[0]: " + value[0]);
        if (value[0] == null) {
            mSession.castReadyCallback = null;
        } else {
            if (!(value[0] instanceof ICastReadyCallback)) return -1;
            ICastReadyCallback mReadyCallback = getObjValue(value[0], ICastReadyCallback.class);
            if (mReadyCallback != null) {
                mSession.castReadyCallback = mReadyCallback;
                return 0;
            }
            return -1;
        }
        return 0;
    }

    private int setMusicUI(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_17 " + value[0]);
        Integer musicui = getObjValue(value[0], Integer.class);
        if (musicui == null || (musicui != 1 && musicui != 0)) return -1;
        mPreference.setMusicUI(musicui);
        return 0;
    }

    /**
     * Accepts only Integer 0 or 1 and stores it as the String "0" or "1".
     */
    public int setAppInfo(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_18 " + value[0]);
        Integer appId = getObjValue(value[0], Integer.class);
        if (appId == null || (appId != 1 && appId != 0)) return -1;
        mPreference.setAppInfo(appId + "");
        return 0;
    }

    /**
     * A value that is not a String fails the cast and is stored as null, just like an explicit
     * null, and the method still returns 0.
     */
    public int setLogo(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_19 " + value[0]);
        if (value[0] == null) {
            mPreference.setLogo(null);
            return 0;
        }
        String name = getObjValue(value[0], String.class);
        mPreference.setLogo(name);
        return 0;
    }

    /**
     * The allowed pin modes are 0, 1, 2 and 100. startServer_l reads the mode when the server
     * starts to decide whether refreshPinCode may be used.
     */
    public int setPinMode(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_20 " + value[0]);
        Integer mode = getObjValue(value[0], Integer.class);
        if (mode == null) return -1;
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 100:
                mPreference.setPinMode(mode);
                return 0;
            default:
                return -1;
        }
    }

    /**
     * Clearing the callback also releases the pin creator. Setting a new one makes the creator, if
     * there is one, build a pin right away from the current session errorCode, so the new callback
     * receives a code without waiting.
     */
    public int setPinCallback(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_21 " + value[0]);
        PinCodeCreator creator = mSession.getPinCodeManager();
        int ret;
        if (value[0] == null) {
            mSession.pinCodeCallback = null;
            if (creator != null) {
                creator.release();
            }
            ret = 0;
        } else if (value[0] instanceof IPinCodeCallback) {
            mSession.pinCodeCallback = (IPinCodeCallback) value[0];
            ret = 0;
            if (creator != null) { //假如pin码创建器不为空，则直接创建pin码
                creator.createPinCode(mContext, mSession.errorCode);
            }
        } else {
            ret = -1;
        }
        return ret;
    }

    /**
     * Sets two flags from one value: s=0 gives mute 1 and dual 1, s=1 gives mute 1 and dual 0, s=2
     * gives mute 0 and dual 1, s=3 gives mute 0 and dual 0. Bit 1 of s clears mute and bit 0 of s
     * clears dual.
     */
    public int setVideoSetting(Object... value) {
        SinkLog.i(TAG, "LEBO_OPTION_22 " + value[0]);
        Integer s = getObjValue(value[0], Integer.class);
        if (s == null) return -1;
        switch (s) {
            case 0:
                mPreference.setMuteEnable(1);
                mPreference.setDualEnable(1);
                break;
            case 1:
                mPreference.setMuteEnable(1);
                mPreference.setDualEnable(0);
                break;
            case 2:
                mPreference.setMuteEnable(0);
                mPreference.setDualEnable(1);
                break;
            case 3:
                mPreference.setMuteEnable(0);
                mPreference.setDualEnable(0);
                break;
            default:
                return -1;
        }
        return 0;
    }

    /**
     * Class.cast returns null for a null object and throws for a wrong type. The exception is
     * logged and turned into null, so callers test for null and never see an exception.
     */
    private <T> T getObjValue(Object obj, Class<T> claz) {
        T t = null;
        try {
            t = claz.cast(obj);
        } catch (Exception e) {
            SinkLog.w(TAG, "getObjValue failed " + e);
        }
        return t;
    }

    /**
     * 65559 returns the server info; 393266 returns the player control without a feature
     * check.
     */
    public Object getOption(int option, Object... value) {
        SinkLog.i(TAG, "getOption option: " + SinkUtils.getOptionName(option));
        switch (option) {
            case 65558: //广告控制
                // Returns -1 instead of a control object while the built-in player is usable.
                // Callers therefore have to check the type of the result.
                if (Session.getInstance().getSwitch().isLelinkPlayerUseable()) return -1;
                // An OutsideADProcessor created earlier by getOption 393253 is attached each time
                // the active control is fetched.
                if (mOutsideADProcessor != null && mSession.getActiveControl() != null)
                    mSession.getActiveControl().setOutsideADProcessor(mOutsideADProcessor);
                return mSession.getActiveControl();
            case 65559:
                return TimeFormatter.buildServerInfo(mContext);
            case 393266:
                SinkLog.i(TAG, "LEBO_OPTION_32 ");
                return mSession.getPlayerActiveControl();
            default:
                return getPrivateOption(option, value);
        }
    }

    /**
     * Every private getter needs mConfig.isSupported. Otherwise the result is the Integer -1,
     * which is also returned for unknown codes.
     */
    private Object getPrivateOption(int option, Object[] value) {
        if (!mConfig.isSupported(option)) {
            SinkLog.w(TAG, "getOption 2 invalid feature");
            return -1;
        }
        switch (option) {
            case 393253:
                if (Session.getInstance().getSwitch().isLelinkPlayerUseable()) return -1;
                // Each call creates a new processor that replaces the old one in this field. It is
                // attached to whichever controls exist now, and setReverseControl and getOption
                // 65558 attach it later as well.
                mOutsideADProcessor = new OutsideADProcessor();
                if (mSession.getActiveControl() != null)
                    mSession.getActiveControl().setOutsideADProcessor(mOutsideADProcessor);
                if (mSession.getReverseControl() != null)
                    mSession.getReverseControl().setOutsideADProcessor(mOutsideADProcessor);
                return mOutsideADProcessor;
            case 393256:
                return mSession.hostAddress;
            default:
                SinkLog.i(TAG, "getOption invalid option");
                break;
        }
        return -1;
    }

    @Override
    public Object performAction(int action, Object... values) {
        SinkLog.i(TAG, "performAction action: " + SinkUtils.getActionName(action));
        switch (action) {
            case 4097:
                return publishService(values);
            case 4098:
                // Only for the conference SDK or builds that are not free: a permission device id
                // with one of these prefixes counts as a MAC that could not be read, as the log
                // says. The server task manager gets an error report and the server is not
                // started. An empty id skips this check.
                if (FeatureUtil.isConferenceSDK() || !FeatureUtil.isSdkFree()) {
                    int type = mPreference.getDidType();
                    String psnDid = DeviceUtil.getPermissionDid(mContext, type);
                    if (!TextUtils.isEmpty(psnDid) && (psnDid.startsWith("02:00:00:00") || psnDid.startsWith("00:00:00:00"))) {
                        SinkLog.w(TAG, "conference SDK startServer failed: can not get mac:" + psnDid);
                        if (mServerTaskManager != null)
                            mServerTaskManager.onError(0, -2002, 20000);
                        return -1;
                    }
                }
                return startServer();
            case 4099:
                return stopServer();
            case 4100:
                return changeDeviceName(values);
            case 4101:
                return changeAuthMode(values);
            case 8193:
                return startDMP();
            case 8194:
                return stopDMP();
            case 8195:
                return searchDMP();
            case 8196:
                return browseDevice(values);
            case 8197:
                return browseFolder(values);
            case 8198:
                return lunchUserManager(values);
            case 8208:
                return uploadLog(values);
            default:
                return performPrivateAction(action, values);
        }
    }

    /**
     * Each private action must pass mConfig.isSupported before it runs; unknown actions return -1.
     */
    private Object performPrivateAction(int action, Object... values) {
        SinkLog.i(TAG, "performAction 2 action: " + SinkUtils.getActionName(action));
        if (!mConfig.isSupported(action)) {
            SinkLog.w(TAG, "performAction 2 invalid feature");
            return -1;
        }
        switch (action) {
            case 24577:
                return snapShot();
            case 24578:
                return stopPlayer();
            case 24579:
                return refreshPinCode();
            case 24580:
            case 24581:
                return sendPassData(action, values);
            case 24582:
                return reportConferenceUpdateState(values);
            default:
                SinkLog.i(TAG, "performAction 2 invalid action");
                break;
        }
        return -1;

    }

    /**
     * Needs a type made only of digits (Integer or String) in value[0] and a PublishParameter in
     * value[1]. The Bridge's result is returned unchanged.
     */
    private int publishService(Object... value) {
        SinkLog.w(TAG, "publishService");
        if (value.length < 2) {
            SinkLog.w(TAG, "publishService values is Invalid");
            return -1;
        }
        Object type = value[0];
        Object publishParameter = value[1];
        if (type == null || TextUtils.isEmpty(type.toString()) || !TextUtils.isDigitsOnly(type.toString()) || publishParameter == null || !(publishParameter instanceof PublishParameter)) {
            SinkLog.w(TAG, "publishService values is Invalid");
            return -1;
        }
        return mBridge.publishService(Integer.valueOf(type.toString()), (PublishParameter) publishParameter);
    }

    /**
     * The receiver is registered before the server starts, and stopServer undoes this in the
     * reverse order.
     */
    public int startServer() {
        SinkLog.i(TAG, "startServer");
        registerReceiver();
        return startServer_l();
    }

    private int startServer_l() {
        SinkLog.i(TAG, "startServer_l");
        // A null Bridge means init has not run for this instance. It is rebuilt from the app key
        // and token that init saved in Preference, which also needs mContext to be set already.
        if (mBridge == null) {
            SinkLog.i(TAG, "init from restart state");
            Preference preference = Preference.getInstance();
            init(mContext, preference.getAppKey(), preference.getToken());
        }
        // Remembers whether pin mode was off (0) or on when the server started. refreshPinCode
        // uses this later, so changing the pin mode while the server runs does not change it.
        if (mPreference.getPinMode() == 0) {
            isPinCodeOpenWhenStart = false;
        } else {
            isPinCodeOpenWhenStart = true;
        }
        return mServerTaskManager.startServer();
    }

    public int stopServer() {
        SinkLog.i(TAG, "stopServer");
        // The server is stopped first, then the receiver is removed. The return value comes from
        // the server stop.
        int stopServer = stopServer_l();
        unRegisterReceiver();
        return stopServer;
    }

    private int stopServer_l() {
        SinkLog.i(TAG, "stopServer_l");
        return mServerTaskManager.stopServer();
    }

    /**
     * The name is saved in Preference before the Bridge call, so it stays saved even if the Bridge
     * returns an error. QR listeners are told only when the change succeeds (0).
     */
    public int changeDeviceName(Object... value) {
        SinkLog.i(TAG, "changeDeviceName");
        if (value.length >= 1) {
            Object obj = value[0];
            if (obj != null) {
                Preference.getInstance().setDeviceName(obj.toString());
                int err = mBridge.changeDeviceName(obj.toString());
                if (err == 0) {
                    TimeFormatter.notifyQrReady(mContext);
                }
                return err;
            }
        }
        SinkLog.w(TAG, "changeDeviceName invalid values");
        return -1;
    }

    /**
     * setAuthMode validates the values and stores them; the Bridge is updated only if that
     * succeeds. After success value[0] is known to be digits, and in mode 1 value[1] is known to
     * be non-empty, so the parse and the toString calls here are backed by those checks.
     */
    public int changeAuthMode(Object... value) {
        int ret = setAuthMode(value);
        if (ret == 0) {
            int mode = Integer.valueOf(value[0].toString());
            String password = mode == 1 && value.length > 1 ? value[1].toString() : null;
            mBridge.changeAuthMode(mode, password);
        }
        return ret;
    }

    /**
     * Starts DMP with empty device and folder beans.
     */
    public int startDMP() {
        SinkLog.i(TAG, "startDMP");
        if (mDMPBridge != null) {
            mDMPBridge.start(new DeviceBean(), new FolderBean());
            return 0;
        } else {
            SinkLog.w(TAG, "startDMP mDMPBridge is null");
            return -1;
        }
    }

    public int stopDMP() {
        SinkLog.i(TAG, "stopDMP");
        if (mDMPBridge != null) {
            mDMPBridge.stop();
            return 0;
        } else {
            SinkLog.w(TAG, "stopDMP mDMPBridge is null");
            return -1;
        }
    }

    public int searchDMP() {
        SinkLog.i(TAG, "searchDMP");
        if (mDMPBridge != null) {
            mDMPBridge.search();
        } else {
            SinkLog.w(TAG, "searchDMP mDMPBridge is null");
            return -1;
        }
        return 0;
    }

    /**
     * Needs a DeviceBean in value[0]; other values return -1.
     */
    public int browseDevice(Object... value) {
        SinkLog.i(TAG, "browseDevice");
        if (value.length >= 1) {
            Object obj = value[0];
            if (obj != null && obj instanceof DeviceBean) {
                mDMPBridge.browseDevice((DeviceBean) obj);
                return 0;
            }
        }
        SinkLog.w(TAG, "browseDevice invalid values");
        return -1;
    }

    /**
     * Needs non-null name and id in value[0] and value[1], both passed on as Strings.
     */
    public int browseFolder(Object... value) {
        SinkLog.i(TAG, "browseFolder");
        if (value.length >= 2) {
            Object name = value[0];
            Object id = value[1];
            if (name != null && id != null) {
                mDMPBridge.browseFolder(name.toString(), id.toString());
                return 0;
            }
        }
        SinkLog.w(TAG, "browseFolder invalid values");
        return -1;
    }

    /**
     * Accepts only 0x64 or 0x65 as the network type. The TipActivity is started in mode 3 with
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when mContext is not an Activity.
     */
    private int lunchUserManager(Object... value) {
        if (value.length < 1) {
            SinkLog.i(TAG, "lunchUserManager need more parameter");
            return -1;
        }
        SinkLog.i(TAG, "lunchUserManager");
        Integer mType = getObjValue(value[0], Integer.class);
        if (mType == null || !(mType == 0x64 || mType == 0x65)) {
            SinkLog.i(TAG, "lunchUserManager invalid parameter");
            return -1;
        }
        Intent i = new Intent(mContext, TipActivity.class);
        i.putExtra("type", 3);
        i.putExtra("netType", mType);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentTrigger.startActivitySafely(mContext, i);
        return 0;
    }

    /**
     * Zips the log files that LogWriter keeps and uploads them to bean.url; bean.callback hears 1
     * uploaded, 2 already uploading or 3 failed.
     */
    private int uploadLog(Object... value) {
        // A missing or wrong-typed first value gives a null bean. The URL and callback must be
        // present, while headers are passed on as they are.
        UploadLogBean bean = value.length > 0 ? getObjValue(value[0], UploadLogBean.class) : null;
        if (bean == null || TextUtils.isEmpty(bean.url) || bean.callback == null) {
            SinkLog.w(TAG, "uploadLog invalid values");
            return -1;
        }
        LogWriter.getInstance().uploadLogs(bean.url, bean.headers, bean.callback);
        return 0;
    }

    //截屏
    private int snapShot() {
        // Returns the player view's snapshot result, or -1 when there is no play controller or
        // player view.
        SinkLog.i(TAG, "0x6001");
        PlayController controller = UISession.getInstance().getPlayController();
        return controller != null && controller.getPlayerView() != null ? controller.getPlayerView().getSnapShot() : -1;
    }

    private int stopPlayer() {
        SinkLog.i(TAG, "0x6002");
        // The stop reason and detail are set on the middleware helper before the UI session is
        // destroyed with type 1.
        mSession.getMiddlewareHelper().setStopReason(1);
        mSession.getMiddlewareHelper().setStopDetail(-1);
        UISession.getInstance().destroyWithType(1);
        return 0;
    }

    /**
     * A pin is rebuilt only if all of these hold: pin mode was on when the server started, the
     * session errorCode is positive, the wrong-pin disable count is positive, and a pin creator
     * exists. If any fails, the result is -1.
     */
    private int refreshPinCode() {
        SinkLog.i(TAG, "0x6003");
        if (!isPinCodeOpenWhenStart) {
            return -1; //初始化时 pin 码未开启
        }
        if (mSession.errorCode <= 0) {
            return -1;
        }
        if (mPreference.getWrongPinDisableTimes() > 0) {
            PinCodeCreator pinCodeManager = mSession.getPinCodeManager();
            if (pinCodeManager != null) {
                pinCodeManager.createPinCode(mContext, mSession.errorCode);
                return 0;
            }
        }
        return -1;
    }

    /**
     * Checks a PassBean step by step: non-empty passSessionID and msg, an in object with handler 1
     * or 2, and msg that parses as a JSONObject. Action 24580 also needs a sourceAppID and uses
     * precision 10000. Action 24581 needs FeatureChecker.sFirstPartyApp and uses precision 100.
     */
    private int sendPassData(int action, Object... value) {
        int result = 0;
        int precision = 0;
        String log = action == 24581 ? "0x6005" : "0x6004";
        if (value.length < 1) {
            result = -1;
            SinkLog.w(TAG, log + " invalid input");
            return result;
        }
        if (value[0] == null || !(value[0] instanceof PassBean)) {
            result = -1;
        } else {
            PassBean mBean = (PassBean) value[0];
            if (TextUtils.isEmpty(mBean.passSessionID) || TextUtils.isEmpty(mBean.msg) || mBean.in == null || (mBean.in.handler != 1 && mBean.in.handler != 2)) {
                result = -1;
                SinkLog.w(TAG, log + " invalid msg content");
            } else {
                try {
                    // Only checks that msg is a JSON object; the parsed object is thrown away and
                    // the original string is used to build passData.
                    new JSONObject(mBean.msg);
                } catch (Exception e) {
                    SinkLog.w(TAG, log + " check msg " + e);
                    return -1;
                }
                String passData = "";
                if (action == 24580) {
                    if (TextUtils.isEmpty(mBean.in.sourceAppID)) {
                        SinkLog.w(TAG, log + " must provide source appID");
                        return -1;
                    }
                    passData = PassDataBuilder.buildWithSourceApp(mContext, mBean);
                    precision = 10000;
                } else if (action == 24581) {
                    if (!FeatureChecker.sFirstPartyApp) {
                        SinkLog.w(TAG, log + " this is not a lebo app");
                        return -1;
                    }
                    passData = PassDataBuilder.buildFirstParty(mContext, mBean);
                    precision = 100;
                }
                int err = mSession.protocolParams.bridge.sendPassThroughData(mBean.passSessionID, passData, precision);
                SinkLog.i(TAG, log + " result: " + err);
                // Any non-zero error from the protocol bridge becomes -1. For example an err of 3
                // is returned as -1.
                result = err != 0 ? -1 : 0;
            }
        }
        return result;
    }

    /**
     * Needs an Integer in value[0], which becomes the conference controller's mode. -1 is returned
     * when there is no controller.
     */
    private int reportConferenceUpdateState(Object[] value) {
        SinkLog.i(TAG, "0x6006 reportConferenceUpdateState");
        if (value == null || value.length < 1) {
            SinkLog.w(TAG, "0x6006 invalid input");
            return -1;
        }
        if (value[0] instanceof Integer) {
            ConferenceClientApi controller = mSession.getConferenceController();
            if (controller != null) {
                controller.setMode((Integer) value[0]);
                return 0;
            }
        }
        return -1;
    }


    /**
     * A new receiver is created on every call. Errors from registration are logged and not passed
     * on, so startServer still continues.
     */
    private void registerReceiver() {
        SinkLog.i(TAG, "registerReceiver mNetworkReceiver: " + mNetworkReceiver);
        mNetworkReceiver = new NetworkReceiver(mContext);
        try {
            mContext.registerReceiver(mNetworkReceiver, mNetworkReceiver.getIntentFilter());
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    /**
     * Unregisters the receiver and then releases it. The field is set to null even if
     * unregistering throws, so the next startServer starts fresh.
     */
    private void unRegisterReceiver() {
        SinkLog.i(TAG, "unRegisterReceiver mNetworkReceiver: " + mNetworkReceiver);
        try {
            if (mNetworkReceiver != null) {
                mContext.unregisterReceiver(mNetworkReceiver);
                mNetworkReceiver.release();
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        mNetworkReceiver = null;

    }

}
