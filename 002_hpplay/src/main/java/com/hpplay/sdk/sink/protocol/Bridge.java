/*
 * Connects the Java side of a cast receiver to its native protocol code. It gathers device,
 * network and preference values into an InParameters object and passes it to native methods that
 * initialise, start, publish and stop the server. Player actions such as play, pause, stop,
 * position, volume and seek go to the native layer, or to PublicCastClient when the session's
 * protocol is PROTOCOL_NET_CAST. Native reports come back through notify and
 * notifyPassThroughData, which post Messages to a main-looper Handler; its callback routes each
 * code to the Dispatcher, ServerTaskManager or session callbacks. Shared state lives in the
 * Session singleton, whose protocolParams holds the cast sessions, the per-key InParameters and
 * this bridge, and whose retryCount field carries the SERVER_* state. setDispatcher must be called
 * before stopServer, notify or any handled message, since those use mDispatcher without a null
 * check.
 */
package com.hpplay.sdk.sink.protocol;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.sdk.sink.api.ClientInfo;
import com.hpplay.sdk.sink.api.IActiveControl;
import com.hpplay.sdk.sink.api.IReverseControl;
import com.hpplay.sdk.sink.api.PublishParameter;
import com.hpplay.sdk.sink.api.ServerInfo;
import com.hpplay.sdk.sink.bean.LelinkDeviceBean;
import com.hpplay.sdk.sink.business.Dispatcher;
import com.hpplay.sdk.sink.business.preempt.PreemptManager;
import com.hpplay.sdk.sink.business.preempt.PreemptProcessor;
import com.hpplay.sdk.sink.business.preempt.bean.AuthResultBean;
import com.hpplay.sdk.sink.business.preempt.bean.InputPreemptBean;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.json.LeboJsonArray;
import com.hpplay.sdk.sink.middleware.StatusDispatcher;
import com.hpplay.sdk.sink.pass.PassConnection;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.ApiSupport;
import com.hpplay.sdk.sink.upgrade.support.BuildConfigSupport;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BPIFileUtil;
import com.hpplay.sdk.sink.util.BuildConfig;
import com.hpplay.sdk.sink.util.DeviceUtils;
import com.hpplay.sdk.sink.util.FilenameConstants;
import com.hpplay.sdk.sink.util.MacUtil;
import com.hpplay.sdk.sink.util.MediaInfoUtil;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.util.TimeFormatter;
import com.hpplay.sdk.sink.util.VolumeControl;

import java.io.File;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * Implements IActiveControl, so the receiver's player side drives the protocol sessions through
 * the action methods below, each identified by a string key.
 */
public class Bridge implements IActiveControl {
    private static final String TAG = "Bridge";

    /**
     * Sentinel values that assembleInParameters writes into mIn.port: PORT_PIN when the preference
     * port type is nonzero, PORT_RANDOM when no positive port is stored.
     */
    public static final int PORT_RANDOM = 0;
    public static final int PORT_PIN = -1;

    /**
     * Indexes passed to _getPublishInfo; the WHAT_SERVER_STARTED handler reads both and saves each
     * result in its own preference.
     */
    public static final int PUBLISH_INFO_LELINKFP = 0;
    public static final int PUBLISH_INFO_RAOP = 1;

    /**
     * Values stored in mSession.retryCount: startServer and changeDeviceName set STARTING, the
     * WHAT_SERVER_STARTED message sets STARTED, stopServer sets STOPPING, and WHAT_SERVER_STOPED
     * writes 0, which equals SERVER_IDLE.
     */
    public static final int SERVER_IDLE = 0;
    public static final int SERVER_STARTING = 1;
    public static final int SERVER_STARTED = 2;
    public static final int SERVER_STOPPING = 3;

    /**
     * Only AUTH_MODE_FIXED makes assembleInParameters copy the stored password; with any other
     * mode authPwd is set to null.
     */
    public static final int AUTH_MODE_FREE = 0;
    public static final int AUTH_MODE_FIXED = 1;
    public static final int AUTH_MODE_RANDOM = 2;

    public static final int JUMP_SEEK = 0;
    public static final int JUMP_SWITCH_PLAYER = 1;

    /**
     * Compared with OutParameters.protocol. PROTOCOL_NET_CAST sessions skip the native calls and
     * go through PublicCastClient, and stop treats PROTOCOL_LELINK mirror sessions as a special
     * case.
     */
    public static final int PROTOCOL_UNKNOWN = 1;
    public static final int PROTOCOL_LELINK_FP = 2;
    public static final int PROTOCOL_LELINK = 3;
    public static final int PROTOCOL_AIRPARROT = 4;
    public static final int PROTOCOL_DLNA = 5;
    public static final int PROTOCOL_LELINK2 = 6;
    public static final int PROTOCOL_NET_CAST = 100;
    public static final int PROTOCOL_DMP = 101;

    public static final int CASTTYPE_URL = 1;
    public static final int CASTTYPE_MIRROR = 2;

    /**
     * Codes from 10000 up are posted by Java code in this class and consumed in processBusiness;
     * the other codes arrive as OutParameters.what through notify and are handled in
     * handleMessage's switch.
     */
    public static final int WHAT_UNKNOWN = -1;
    public static final int WHAT_PASS_THROUGH = 10000;
    public static final int WHAT_TIP_BLACK_USER = 10001;
    public static final int WHAT_TIP_HISENSE_FORBIDDEN = 10002;

    public static final int WHAT_CONTROL_PLAYED = 101;
    public static final int WHAT_CONTROL_PAUSED = 102;
    public static final int WHAT_CONTROL_STOPPED = 103;
    public static final int WHAT_CONTROL_SEEKTO = 104;
    public static final int WHAT_CONTROL_GETDURATION = 105;
    public static final int WHAT_CONTROL_GETCURRENTPOSITION = 106;
    public static final int WHAT_CONTROL_SETVOLUME = 107;

    public static final int WHAT_SERVER_STARTED = 201;
    public static final int WHAT_SERVER_STOPED = 202;
    public static final int WHAT_SERVER_CAST = 203;
    public static final int WHAT_SERVER_ERROR = 204;
    public static final int WHAT_SERVER_INFO = 205;
    public static final int WHAT_EVENT_REPORT = 301;
    public static final int WHAT_MEDIA_ASSETS = 302;
    public static final int WHAT_LELINK_FP_ALBUM_URL = 303;
    public static final int WHAT_CONNECT_REPORT = 400;
    public static final int WHAT_DISCONNECT_REPORT = 401;

    public static final int WHAT_AUTHCODE_START = 500;
    public static final int WHAT_AUTHCODE_STOP = 501;

    public static final int MIMETYPE_UNKNOWN = 0;
    public static final int MIMETYPE_AUDIO = 101;
    public static final int MIMETYPE_VIDEO = 102;
    public static final int MIMETYPE_PHOTO = 103;
    public static final int MIMETYPE_SLIDE = 104;
    public static final int MIMETYPE_FOLDER = 105;

    /**
     * getPlayerStatus writes IDLE only when there are no UI sessions and castMode is 0; otherwise
     * it writes ALIVE.
     */
    public static final int PLAYER_STATUS_IDLE = 0;
    public static final int PLAYER_STATUS_ALIVE = 1;

    public static final int DEVICE_ANDROID = 100;
    public static final int DEVICE_IOS = 101;
    public static final int DEVICE_MAC = 102;
    public static final int DEVICE_PC = 103;
    public static final int DEVICE_H5 = 104;
    public static final int DEVICE_WINPHONE = 105;
    public static final int DEVICE_LINUX = 106;
    public static final int DEVICE_UNKNOWN = 200;

    public static final int VOLUME_RAISE = 10000;
    public static final int VOLUME_LOWER = -10000;

    public static final int PERMISSION_MODE_FREE = 0;
    public static final int PERMISSION_MODE_PRESN = 1;
    public static final int PERMISSION_MODE_SN = 2;
    public static final int PERMISSION_MODE_IP = 3;


    public static final int AUDIO_ALAC = 1;
    public static final int AUDIO_AAC_ELD = 2;

    /**
     * checkCastReady passes on CAST_OCCUPIED and CAST_BADREQUEST_UNSTARNDARD unchanged and maps
     * any other callback result to CAST_READY; CAST_OCCUPIED is also the authorisation result that
     * isLocalUserDenied treats as a blocked user.
     */
    public static final int CAST_READY = 200;
    public static final int CAST_OCCUPIED = 453;
    public static final int CAST_BADREQUEST_UNSTARNDARD = 10000;

    /**
     * TYPE_IGNORE is the type passed to showBlackView when the black-user tip is shown.
     */
    public static final int TYPE_INSIDE = 1;
    public static final int TYPE_OUTSIDE = 2;
    public static final int TYPE_IGNORE = 3;

    /**
     * Stop types passed as the second argument of _stop and to stopCast. stop chooses between
     * STOP_ALL and STOP_REMOTE_PLAYER, and forceStopAll maps force-close reasons onto types 3, 4
     * and 5.
     */
    public static final int STOP_ALL = 0;
    public static final int STOP_REMOTE_PLAYER = 1;
    public static final int STOP_SOCKET = 2;
    public static final int STOP_REMOTE_CONTROLLER_FORCE_STOP = 3;
    public static final int STOP_USER_EXIT = 4;
    public static final int STOP_SERVER = 5;

    /**
     * Read from OutParameters.stopReason and from the StatusDispatcher; the FORCE_CLOSE values
     * decide both when forceStopAll runs and which stop type it sends.
     */
    public static final int STOP_REASON_NORMAL = 1;
    public static final int STOP_REASON_TIMEOUT = 2;
    public static final int STOP_REASON_ERROR = 3;
    public static final int STOP_REASON_FORCE_CLOSE_ALL = 100;
    public static final int STOP_REASON_FORCE_CLOSE_MIRROR = 101;
    public static final int STOP_REASON_FORCE_CLOSE_AUDIO = 102;
    public static final int STOP_REASON_FORCE_CLOSE_VIDEO = 103;
    public static final int STOP_REASON_FORCE_CLOSE_PHOTO = 104;

    public static final int PREEMPT_MODE_FREE = 0;
    public static final int PREEMPT_MODE_RESTRICTED = 1;


    /**
     * Set through setDispatcher; stopServer, notify and the handler callback dereference it
     * directly.
     */
    Dispatcher mDispatcher;

    /**
     * Bound to the main looper, so every callback branch runs on the main thread. The static
     * helpers reach it through Session.protocolParams.bridge to post UI tips.
     */
    public Handler mHandler;

    private BridgeContext mBridgeContext;
    /**
     * Static so the static isLocalUserDenied can pass it to PreemptManager; each new Bridge
     * overwrites it.
     */
    static Context mContext;

    Session mSession = Session.getInstance();
    Preference mPreference = Preference.getInstance();
    ServerTaskManager mServerTaskManager;
    private VolumeControl mVolumeControl;
    /**
     * Call counter used to log only every fifth setCurrentPosition call; setDuration resets it to
     * 0.
     */
    private int mPositionCount = 0;
    /**
     * The main service's parameters. The setters below change it in place, and
     * assembleInParameters refills it before each server start.
     */
    private InParameters mIn;

    /**
     * Registers this bridge in the session's protocolParams so static code and other components
     * can find it. mIn goes under service key 0 only if that slot is empty, so an entry left by an
     * earlier bridge is kept.
     */
    public Bridge(Context context) {
        mContext = context;
        mVolumeControl = mSession.getVolumeControl();
        mHandler = new Handler(Looper.getMainLooper(), mCallback);
        mBridgeContext = mSession.protocolParams;
        mSession.protocolParams = mBridgeContext;
        mBridgeContext.bridge = this;

        mIn = new InParameters();

        if (mBridgeContext.inParameters.get(0) == null) {
            mBridgeContext.inParameters.put(0, mIn);
        }

        mServerTaskManager = ServerTaskManager.getInstance();

    }

    public void setDispatcher(Dispatcher disp) {
        mDispatcher = disp;
    }

    public Dispatcher getDispatcher() {
        return mDispatcher;
    }

    /**
     * Fills mIn in place from device, preference and session data and returns the same object;
     * startServer calls it before _initServer so that each start uses current values.
     */
    private InParameters assembleInParameters() {
        SinkLog.i(TAG, "assembleInParameters");
        mIn.mac = DeviceUtil.getUniqueMac(mContext);
        mIn.packageName = mContext.getPackageName();

        // If the MAC is still empty after one more lookup, a fallback is built from a fixed prefix
        // plus two random digits in 0..8; that string is 17 characters long, so createDeviceId
        // still rewrites its characters.
        if (TextUtils.isEmpty(mIn.mac)) {
            mIn.mac = DeviceUtil.getUniqueMac(mContext);
            if (TextUtils.isEmpty(mIn.mac)) {
                Random randoms = new Random();
                mIn.mac = "00:00:00:00:00" + randoms.nextInt(9) + ":" + randoms.nextInt(9);
            }
        }
        mIn.deviceId = createDeviceId(mIn.mac, mIn.packageName);

        SinkLog.i(TAG, "assembleInParameters getServerIpType " + mPreference.getServerIpType());
        // For one manufacturer, or when the server IP type preference is nonzero, the Wi-Fi
        // address is tried first and the general address is the fallback. An empty result makes
        // startServer return -1.
        if ("Fiberhome".equalsIgnoreCase(Build.MANUFACTURER) || mPreference.getServerIpType() != 0) {
            mIn.ip = DeviceUtil.getWifiIPAddress(mContext);
            if (TextUtils.isEmpty(mIn.ip))
                mIn.ip = DeviceUtil.getIPAddress(mContext);
        } else {
            mIn.ip = DeviceUtil.getIPAddress(mContext);
        }
        mIn.regType = "_leboremote._tcp.";
        mIn.dlna = (mSession.getSwitch().isDLNAEnable() ? 1 : 0);
        // deviceName is only loaded from preferences when it is empty, so a name set through
        // setDeviceName or changeDeviceName survives later reassembly.
        if (TextUtils.isEmpty(mIn.deviceName)) {
            mIn.deviceName = mPreference.getDeviceName();
        }
        mIn.dlnaName = mPreference.getAliasName();
        // With no alias name stored, the DLNA name falls back to the device name resolved just
        // above, so the order of these two steps matters.
        if (TextUtils.isEmpty(mIn.dlnaName)) {
            SinkLog.i(TAG, "assembleInParameters none alias name use device name: " + mIn.deviceName);
            mIn.dlnaName = mIn.deviceName;
        }
        mIn.fps = mPreference.getMaxFps();
        int[] resolution = mPreference.getResolution(mContext);
        // The stored resolution is used only if it has exactly two positive values; {0, 1080}, for
        // example, is ignored. If width or height is then still 0, the screen size is used.
        if (resolution.length == 2 && resolution[0] > 0 && resolution[1] > 0) {
            mIn.width = resolution[0];
            mIn.height = resolution[1];
        }
        if (mIn.width == 0 || mIn.height == 0) {
            mIn.width = SinkUtils.screenWidth;
            mIn.height = SinkUtils.screenHeight;
        }

        // This model string always gets 1280x720, overriding both the stored resolution and the
        // screen size.
        if (Build.MODEL.equals("i71S")) {
            SinkLog.i(TAG, "assembleInParameters i71S use 1280*720");
            mIn.width = 1280;
            mIn.height = 720;
        }

        mIn.broadcastTimeout = FeatureUtil.getAdvertisementInterval();
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            mIn.dlnaManufacturer = 1;
        }

        mIn.authMode = mPreference.getAuthMode();
        if (mIn.authMode == Bridge.AUTH_MODE_FIXED)
            mIn.authPwd = mPreference.getAuthPwd();
        else
            mIn.authPwd = null;

        // Unless the SDK-free feature is on, the data file is first reconciled with its backup
        // through checkHpplayDat, then the permission mode, the permission device id for the
        // stored type and the pre-SN are copied into mIn.
        if (!FeatureUtil.isSdkFree()) {
            checkHpplayDat();
            SinkLog.i(TAG, "path:" + ContextPath.jointPath(ContextPath.getPath("data_file"), FilenameConstants.FILE_HAPPYPLAY_DAT));
            SinkLog.i(TAG, "mAppId:" + mSession.sessionId);
            int mode = mPreference.getPermissionMode();
            int type = mPreference.getPermissionType();
            String snId = mPreference.getPreSN();
            SinkLog.i(TAG, "mode:" + mode);
            SinkLog.i(TAG, "type:" + type);
            SinkLog.i(TAG, "SN:" + snId);
            String datPath = mPreference.getDatBackupPath();
            SinkLog.i(TAG, "backPath:" + datPath);
            mIn.permissionMode = mode;
            mIn.permissionDid = DeviceUtil.getPermissionDid(mContext, type);
            mIn.permissionPreSN = snId;
        }
        mIn.dlnaUPC = mPreference.getDlnaUPC();
        mIn.uid = mSession.getUid(mContext) + "";
        mIn.netCastVer = "2.0";
        mIn.channel = "LEBO-APK-" + BuildConfig.sAPKChannel + "-60016-" + BuildConfig.sBUVersion;
        mIn.appInfo = mPreference.getAppInfo();
        mIn.mdnsEnable = mPreference.getMdnsEnable();

        // Example: with port type 0 and a stored port of 0, the second branch gives PORT_RANDOM
        // (0); with a stored port of 8080 that port is used; any nonzero port type gives PORT_PIN
        // (-1).
        if (mPreference.getPortType() != 0) {
            mIn.port = -1;
        } else {
            int port = mPreference.getPort();
            if (port > 0) {
                mIn.port = port;
            } else {
                mIn.port = 0;
            }
        }
        mIn.domain = DeviceUtils.getHostName(mContext);

        mIn.videoFrameType = mPreference.getVideoFrameType();
        mIn.buildType = BuildConfigSupport.getBuildType();
        mIn.appKey = mSession.sessionId;
        SinkLog.i(TAG, "mIn: " + mIn.toString());
        return mIn;
    }

    /**
     * Returns -1 without any native call when no local IP is found. Otherwise it calls _initServer
     * before _startServer and returns 0 whatever they return. SERVER_STARTED is set later, only
     * when the native side reports WHAT_SERVER_STARTED.
     */
    public int startServer() {
        SinkLog.i(TAG, "startServer state: " + mSession.retryCount);
        mIn = assembleInParameters();
        int ret = 0;
        if (TextUtils.isEmpty(mIn.ip)) {
            SinkLog.w(TAG, "startServer failed: can not get local ip");
            ret = -1;
        } else {
            /**
             * start server services
             */
            _initServer(mIn);
            _startServer();
            /**
             * set state.
             */
            mSession.retryCount = SERVER_STARTING;
        }

        return ret;
    }


    /**
     * Publishes an extra service with its own InParameters. The entry is stored under the caller's
     * key so that findServiceID can map later native reports back to that key. A null param
     * returns -1.
     */
    public int publishService(int key, PublishParameter param) {
        SinkLog.i(TAG, "publishService");
        int ret = 0;
        if (param == null) {
            SinkLog.i(TAG, "ignore publish: " + param);
            ret = -1;
        } else {
            InParameters in = new InParameters();
            in.deviceName = param.serviceName;
            in.regType = param.regType;
            in.domain = param.domain;
            in.host = param.host;
            in.port = param.port;
            Map<String, String> record = param.txtRecord;
            String[] key1 = null;
            String[] val = null;
            // The TXT record is flattened into two parallel arrays, so index i of txtKeys and
            // txtValues belong to the same entry; a null record leaves both arrays null.
            if (record != null) {
                key1 = new String[record.size()];
                val = new String[record.size()];
                int i = 0;
                for (Map.Entry<String, String> entry : record.entrySet()) {
                    key1[i] = entry.getKey();
                    val[i] = entry.getValue();
                    i++;
                }
            }
            in.txtKeys = key1;
            in.txtValues = val;
            mBridgeContext.inParameters.put(key, in);
            _publishService(in);
        }
        return ret;
    }

    /**
     * Allowed only in SERVER_STARTED. Afterwards the state goes back to SERVER_STARTING, so a
     * second rename returns -1 until the next WHAT_SERVER_STARTED message.
     */
    public int changeDeviceName(String name) {
        SinkLog.i(TAG, "changeDeviceName");
        int ret = 0;
        if (mSession.retryCount != SERVER_STARTED) {
            SinkLog.w(TAG, "changeDeviceName illegal state: " + mSession.retryCount);
            ret = -1;
        } else {
            mIn.deviceName = name;
            _changeDeviceName(name);
            mSession.retryCount = SERVER_STARTING;
        }
        return ret;
    }

    /**
     * Has the same SERVER_STARTED gate as changeDeviceName but leaves the state unchanged, so
     * repeated calls are accepted.
     */
    public int changeAuthMode(int mode, String key) {
        int ret = 0;
        if (mSession.retryCount != SERVER_STARTED) {
            SinkLog.w(TAG, "changeDeviceName illegal state: " + mSession.retryCount);
            ret = -1;
        } else {
            mIn.authMode = mode;
            mIn.authPwd = key;
            _changeAuthMode(mode, key);
        }
        return ret;
    }

    /**
     * Changes only mIn, without a native call; the name reaches the server on the next
     * startServer, because assembleInParameters keeps a non-empty deviceName.
     */
    public void setDeviceName(String name) {
        mIn.deviceName = name;
    }

    /**
     * A value of 0 is replaced by 30 before it is stored and passed to native code; other values,
     * negatives included, pass through unchanged.
     */
    public int setMaxFps(int fps) {
        if (fps == 0)
            fps = 30;
        mIn.fps = fps;
        _setMaxFps(fps);
        return 0;
    }

    public void setResolution(int width, int height) {
        mIn.width = width;
        mIn.height = height;
        _setResolution(width, height);
    }

    /**
     * Stop order: UI controls, then reverse controls are told to stop, the dispatcher is released,
     * then the native server stops. Clearing inParameters also drops the key-0 entry. The state
     * stays STOPPING until WHAT_SERVER_STOPED arrives.
     */
    public int stopServer() {
        SinkLog.i(TAG, "stopServer state: " + mSession.retryCount);
        mDispatcher.notifyAllUIControlsStop();
        mDispatcher.notifyAllReverseControlsStop();
        mDispatcher.release();
        _stopServer();
        mBridgeContext.inParameters.clear();
        mSession.retryCount = SERVER_STOPPING;
        return 0;
    }

    // ============================================ action part =================================================================
    public void load(String key) {
        SinkLog.i(TAG, "load key: " + key);
        // Each action method resolves its key the same way: the session id parsed from the key is
        // the default, and a stored OutParameters, if found, supplies its own sessionID instead.
        OutParameters outParameters = getOutParameter(key);
        String sessionID = OutParameters.covertSessionID(key);
        if (outParameters != null) {
            sessionID = outParameters.sessionID;
        }
        if (mBridgeContext != null) {
            SinkLog.i(TAG, "load sessionID: " + sessionID);
            // Only Error, not Exception, is caught here; an UnsatisfiedLinkError from a missing
            // native method is logged instead of propagating.
            try {
                _load(sessionID);
            } catch (Error e) {
                SinkLog.w(TAG, "load by sessionID failed, " + e);
            }
        }
    }

    @Override
    public void start(String key) {
        SinkLog.i(TAG, "start key: " + key);
        OutParameters outParameters = getOutParameter(key);
        String sessionID = OutParameters.covertSessionID(key);
        if (outParameters != null) {
            sessionID = outParameters.sessionID;
            // Cloud cast sessions are started through PublicCastClient, and the native _start is
            // skipped.
            if (outParameters.protocol == Bridge.PROTOCOL_NET_CAST) {
                PublicCastClient.getInstanceFromApp().sendStart(sessionID);
                return;
            }
        }

        if (mBridgeContext != null) {
            _start(sessionID);
        }
    }

    @Override
    public void pause(String key) {
        SinkLog.i(TAG, "pause key: " + key);
        OutParameters outParameters = getOutParameter(key);
        String sessionID = OutParameters.covertSessionID(key);
        if (outParameters != null) {
            sessionID = outParameters.sessionID;
            if (outParameters.protocol == Bridge.PROTOCOL_NET_CAST) {
                PublicCastClient.getInstanceFromApp().sendPause(sessionID);
                return;
            }
        }
        if (mBridgeContext != null) {
            _pause(sessionID);
        }
    }

    /**
     * Picks one stop type for every session from the middleware's stop reason: FORCE_CLOSE_AUDIO
     * gives 3, FORCE_CLOSE_VIDEO gives 4, FORCE_CLOSE_PHOTO gives 5, and any other reason or no
     * StatusDispatcher gives STOP_ALL (0).
     */
    final void forceStopAll() {
        if (mBridgeContext != null && mBridgeContext.castSessions != null) {
            int stopType = 0;
            StatusDispatcher statusDispatcher = mSession.getMiddlewareHelper();
            if (statusDispatcher != null) {
                int stopReason = statusDispatcher.getStopReason();
                if (stopReason == Bridge.STOP_REASON_FORCE_CLOSE_AUDIO) {
                    stopType = Bridge.STOP_REMOTE_CONTROLLER_FORCE_STOP;
                } else if (stopReason == Bridge.STOP_REASON_FORCE_CLOSE_VIDEO) {
                    stopType = Bridge.STOP_USER_EXIT;
                } else if (stopReason == Bridge.STOP_REASON_FORCE_CLOSE_PHOTO) {
                    stopType = Bridge.STOP_SERVER;
                }
            }
            SinkLog.i(TAG, "forceStopAll:" + stopType);
            for (Map.Entry<String, OutParameters> entry : mBridgeContext.castSessions.entrySet()) {
                SinkLog.i(TAG, "forceStopAll stop session: " + entry.getKey());
                // The session id passed to _stop comes from the map key, not from out.sessionID;
                // stopCast still receives out, which may be null.
                String sessionID = OutParameters.covertSessionID(entry.getKey());
                OutParameters out = entry.getValue();
                if (out != null) {
                    if (!TextUtils.isEmpty(out.getKey())) {
                        TimeFormatter.removeFromSessions(out);
                    }
                }
                _stop(sessionID, stopType);
                mSession.getMiscHelper().stopCast(out, stopType);
            }
        } else {
            SinkLog.w(TAG, "forceStopAll something wrong");
        }
    }

    @Override
    public void stop(String key, boolean isForce) {
        SinkLog.i(TAG, "stop key: " + key + " force: " + isForce);
        // A stored session first goes through PreemptProcessor.handleStop; a cloud cast is stopped
        // through PublicCastClient and removed from the TimeFormatter sessions without native
        // work.
        OutParameters out = getOutParameter(key);
        String sessionID;
        sessionID = OutParameters.covertSessionID(key);
        if (out != null) {
            PreemptProcessor.getInstance(mContext).handleStop(out);
            sessionID = out.sessionID;
            if (out.protocol == PROTOCOL_NET_CAST) {
                SinkLog.w(TAG, "net cast stop");
                PublicCastClient.getInstanceFromApp().sendStop(sessionID, false);
                TimeFormatter.removeFromSessions(out);
                return;
            }
        }
        // A non-forced stop affects one session and returns early when no cast session has this
        // key, when the session id is empty or when there is no current cast. A forced stop tears
        // down all sessions and players.
        if (mBridgeContext != null && mBridgeContext.castSessions != null && !TextUtils.isEmpty(key)) {
            if (!isForce) {
                int type = STOP_ALL;
                SinkLog.i(TAG, "dying sessions: " + mBridgeContext.castSessions.entrySet().size());
                OutParameters dying = null;
                for (Map.Entry<String, OutParameters> entry : mBridgeContext.castSessions.entrySet()) {
                    if (TextUtils.equals(entry.getValue().getKey(), key)) {
                        dying = entry.getValue();
                        TimeFormatter.removeFromSessions(dying);
                        break;
                    }
                }
                SinkLog.i(TAG, "dying session: " + dying);
                if (dying == null) {
                    SinkLog.i(TAG, "session already be stopped");
                    return;
                }
                if (TextUtils.isEmpty(sessionID)) {
                    SinkLog.w(TAG, "stop sessionID is empty");
                    return;
                }

                OutParameters latest = Session.getInstance().protocolParams.currentCast;
                SinkLog.i(TAG, "latest session: " + latest);
                if (latest == null) {
                    SinkLog.i(TAG, "stop ignore, reason: latest is null");
                    return;
                }

                // Both the dying and the current session are LELINK mirrors: only a photo from a
                // different source IP stops everything; otherwise only the remote player is
                // stopped.
                if ((dying.protocol == latest.protocol) && dying.protocol == Bridge.PROTOCOL_LELINK
                        && dying.castType == latest.castType && dying.castType == Bridge.CASTTYPE_MIRROR) {
                    /*
                    * lelink mirror: stop only the player, unless it is a photo from another source ip
                    * */
                    if (dying.mimeType == Bridge.MIMETYPE_PHOTO && !TextUtils.equals(dying.sourceIp, latest.sourceIp)) {
                        SinkLog.i(TAG, "lelink photo, stop all");
                        type = STOP_ALL;
                    } else {
                        SinkLog.i(TAG, "lelink non-photo, stop player only");
                        type = STOP_REMOTE_PLAYER;
                    }
                } else if ((dying.protocol == latest.protocol) && TextUtils.equals(dying.sourceIp, latest.sourceIp)) {
                    if (!TextUtils.isEmpty(latest.sourceIp)
                            && sessionID.contains(latest.sourceIp)) {
                        type = STOP_REMOTE_PLAYER;
                    }
                } else {
                    SinkLog.i(TAG, "different protocol/ip, stop socket and player");
                    type = STOP_ALL;
                }
                final String tmpSession = sessionID;
                final int tmpType = type;
                // The native stop runs through AsyncManager off the caller's thread, so the
                // bookkeeping below can finish before _stop does.
                AsyncManager.getInstance().exeRunnable(new Runnable() {
                    @Override
                    public void run() {
                        _stop(tmpSession, tmpType);
                    }
                }, null);
                SinkUtils.traceSession("stop");
                SinkLog.i(TAG, "stop sessionID: " + sessionID + " type: " + type);
                // Uses out from getOutParameter, not dying from the castSessions scan, although
                // dying has already been removed from the TimeFormatter sessions above.
                TimeFormatter.removeFromSessions(out);
                mSession.getMiscHelper().stopCast(out, type);

            } else {
                SinkLog.i(TAG, "stop forceStopConnect");

                // forceStopAll stops every native session first; then each registered reverse
                // control and the session's outside player are stopped, so no player stays open
                // after a forced stop.
                forceStopAll();

                for (Map.Entry<Object, IReverseControl> entry : mBridgeContext.reverseControls.entrySet()) {
                    SinkLog.i(TAG, "stop player: " + entry.getKey());
                    entry.getValue().stop();
                }

                if (mSession.getReverseControl() != null) {
                    SinkLog.i(TAG, "stop forceStopConnect stop outside player");
                    mSession.getReverseControl().stop();
                }
            }
        } else {
            SinkLog.w(TAG, "something wrong");
        }
    }

    @Override
    public void setDuration(String key, int duration) {
        SinkLog.i(TAG, "setDuration sessionID: " + key + " duration: " + duration);
        // Resetting the counter makes the first position update after a new duration always get
        // logged.
        mPositionCount = 0;
        OutParameters outParameters = getOutParameter(key);
        String sessionID = OutParameters.covertSessionID(key);
        if (outParameters != null) {
            sessionID = outParameters.sessionID;
            if (outParameters.protocol == Bridge.PROTOCOL_NET_CAST) {
                PublicCastClient.getInstanceFromApp().setDuration(sessionID, duration);
                return;

            }
        }

        if (mBridgeContext != null) {
            _setDuration(sessionID, duration);
        }
    }

    @Override
    public void setCurrentPosition(String key, int position) {
        // Example: calls with counter values 0, 5 and 10 are logged, and the four calls between
        // each pair are not.
        if (mPositionCount % 5 == 0)
            SinkLog.i(TAG, "setCurrentPosition sessionID: " + key + " position: " + position);
        mPositionCount += 1;
        OutParameters outParameters = getOutParameter(key);
        String sessionID = OutParameters.covertSessionID(key);
        if (outParameters != null) {
            sessionID = outParameters.sessionID;
            if (outParameters.protocol == Bridge.PROTOCOL_NET_CAST) {
                PublicCastClient.getInstanceFromApp().sendProgress(sessionID, position);
                return;
            }
        }

        if (mBridgeContext != null) {
            _setCurrentPosition(sessionID, position);
        }
    }

    @Override
    public void updateVolume(String key) {
        SinkLog.i(TAG, "updateVolume sessionID: " + key);
        // Reads max and current volume from the session's VolumeControl and delegates, so both
        // overloads end in the same native call.
        int max = mVolumeControl.getMaxVolume();
        int current = mVolumeControl.getCurrentVolume();
        updateVolume(key, max, current);
    }

    /**
     * Unlike the other actions, this overload has no cloud-cast branch and no mBridgeContext
     * check, so the volume always goes to _setVolume.
     */
    public void updateVolume(String key, int max, int current) {
        SinkLog.i(TAG, "updateVolume sessionID: " + key + " max:" + max + " current:" + current);
        OutParameters outParameters = getOutParameter(key);
        String sessionID = OutParameters.covertSessionID(key);
        if (outParameters != null) {
            sessionID = outParameters.sessionID;
        }
        _setVolume(sessionID, max, current);
    }

    @Override
    public void setInfo(String key, int what, int extra) {
        SinkLog.i(TAG, "setInfo sessionID: " + key + "position: what/extra: " + what + "/" + extra);
        OutParameters outParameters = getOutParameter(key);
        String sessionID = OutParameters.covertSessionID(key);
        if (outParameters != null) {
            sessionID = outParameters.sessionID;
            // The cloud channel has no message for player info, so a net cast's info stays here.
            if (outParameters.protocol == Bridge.PROTOCOL_NET_CAST) {
                return;
            }
        }
        if (mBridgeContext != null) {
            _setInfo(sessionID, what, extra);
        }
    }


    public void setError(String key, int what, int extra) {
    }

    @Override
    public void complete(String key) {
        // An empty key is rejected here before any lookup, unlike the other action methods.
        if (TextUtils.isEmpty(key)) {
            SinkLog.i(TAG, "complete invalid input");
            return;
        }

        SinkLog.i(TAG, "complete sessionID: " + key);
        OutParameters outParameters = getOutParameter(key);
        String sessionID = OutParameters.covertSessionID(key);
        if (outParameters != null) {
            sessionID = outParameters.sessionID;
            if (outParameters.protocol == Bridge.PROTOCOL_NET_CAST) {
                PublicCastClient.getInstanceFromApp().sendStop(sessionID, true);
                return;

            }
        }
        // Play info is removed before the native call; outParameters may be null here when the key
        // matched no stored session.
        TimeFormatter.removePlayInfo(mBridgeContext.castSessions, outParameters);
        _complete(sessionID);
    }

    @Override
    public void seekStart(String key, int duration) {
        SinkLog.i(TAG, "seekStart sessionID: " + key);

        OutParameters outParameters = getOutParameter(key);
        String sessionID = OutParameters.covertSessionID(key);
        if (outParameters != null) {
            sessionID = outParameters.sessionID;
            // Seek notifications for cloud casts are dropped; only native sessions receive
            // _seekStart.
            if (outParameters.protocol == Bridge.PROTOCOL_NET_CAST) {
                return;
            }
        }
        _seekStart(sessionID, duration);
    }

    @Override
    public void seekComplete(String key, int duration) {
        SinkLog.i(TAG, "seekComplete sessionID: " + key);

        OutParameters outParameters = getOutParameter(key);
        String sessionID = OutParameters.covertSessionID(key);
        if (outParameters != null) {
            sessionID = outParameters.sessionID;
            // As in seekStart, a cloud cast gets no seek notification.
            if (outParameters.protocol == Bridge.PROTOCOL_NET_CAST) {
                return;
            }
        }

        _seekComplete(sessionID, duration);
    }

    /**
     * Looks up the pass-through session by sessionID and returns -1 when it is missing, has an
     * empty id, or does not support this message id. env 1 sends locally under the pass session's
     * own id, env 2 sends through the cloud under the caller's id.
     */
    public int sendPassThroughData(String sessionID, String msg, int id) {
        SinkLog.i(TAG, "sendPassThroughData msg: " + msg);
        int ret = -1;
        PassConnection pass = mSession.getParser(mContext).getPassSession(sessionID);
        if (pass != null && !TextUtils.isEmpty(pass.sessionID)) {
            if (!pass.isSupported(id)) {
                SinkLog.i(TAG, "sendPassThroughData nonsupport " + id);
                return ret;
            }
            switch (pass.env) {
                // Pass through message to local host.
                case 1:
                    ret = passThroughLocal(pass.sessionID, msg);
                    break;
                // Pass through message to remote host.
                case 2:
                    ret = passThroughNet(sessionID, msg);
                    break;
                default:
                    SinkLog.w(TAG, "sendPassThroughData never should be here");
                    break;
            }
        } else {
            SinkLog.i(TAG, "sendPassThroughData can not find valid pass session " + pass);
        }
        return ret;
    }

    /**
     * Returns -1 for an empty message; otherwise it returns the native result. The length passed
     * is the byte count in the platform default charset, so "hi" gives 2.
     */
    private int passThroughLocal(String sessionID, String msg) {
        int ret = -1;
        if (TextUtils.isEmpty(msg)) {
            SinkLog.w(TAG, "passThroughLocal invalid input");
            return ret;
        }
        SinkLog.i(TAG, "passThroughLocal ");
        ret = _sendPassThroughData(sessionID, msg, msg.getBytes().length);
        return ret;
    }

    /**
     * Wraps the message as element 0 of a JSON array for the cloud channel; returns 0 when
     * PublicCastClient accepts it and -1 otherwise.
     */
    private int passThroughNet(String sessionID, String msg) {
        int ret = -1;
        LeboJsonArray array = new LeboJsonArray();
        array.putValue(0, msg);
        if (!PublicCastClient.getInstanceFromApp().sendPass(sessionID, array.toString())) {
            return ret;
        }
        return 0;
    }

    @Deprecated
    public void setPreemptMode(int id) {
        _setPreemptMode(id);
    }

    // =============================================  utils part  =========================================================

    private OutParameters getOutParameter(String key) {
        // Looks up the exact key first, then scans every stored OutParameters for a matching
        // sessionID. An exception on one entry is logged and the scan goes on; null means neither
        // lookup matched.
        OutParameters outParameters = mSession.outParameters.get(key);
        if (outParameters == null) {
            // not found by key, fall back to matching the session id
            String sessionID = OutParameters.covertSessionID(key);
            if (!TextUtils.isEmpty(sessionID)) {
                Iterator<OutParameters> iterator = mSession.outParameters.values().iterator();
                while (iterator.hasNext()) {
                    try {
                        OutParameters out = iterator.next();
                        if (TextUtils.equals(sessionID, out.sessionID)) {
                            SinkLog.i(TAG, "getOutParameter find playInfo from sessionID");
                            return out;
                        }
                    } catch (Exception e) {
                        SinkLog.w(TAG, e);
                    }
                }
            }
            SinkLog.w(TAG, "getOutParameter can not find playInfo");
            outParameters = null;
        }
        return outParameters;
    }

    /**
     * Returns the SERVER_* value held in mSession.retryCount.
     */
    public int getServerState() {
        return mSession.retryCount;
    }

    @Override
    protected void finalize() {
        SinkLog.i(TAG, "finalize");
        // Throwables from the superclass finalizer are logged so that _finalize still runs
        // afterwards.
        try {
            super.finalize();
        } catch (Throwable e) {
            SinkLog.w(TAG, e);
        }
        _finalize();
    }

    /**
     * Entry point for native reports. postProcess runs first. Cast, media-asset and album-URL
     * reports have their media info parsed before posting, so the handler sees parsed assets. A
     * clone goes to the main thread, and the object passed in goes to startReport.
     */
    public void notify(OutParameters out) {
        if (out == null) {
            SinkLog.w(TAG, "ERROR: null from bridge!");
            return;
        }

        out.postProcess();
        if (out.what != WHAT_SERVER_INFO) {
            SinkLog.i(TAG, "notify: what: " + out.what);
            SinkLog.i(TAG, "notify: out: " + out.toString());
        }
        if (out.what == Bridge.WHAT_SERVER_CAST
                || out.what == Bridge.WHAT_MEDIA_ASSETS
                || out.what == Bridge.WHAT_LELINK_FP_ALBUM_URL) {
            MediaInfoUtil.parseMediaAssets(mContext, out);
        }
        Message msg = mHandler.obtainMessage();
        msg.what = out.what;
        msg.obj = out.clone();
        mHandler.sendMessage(msg);

        mDispatcher.startReport(out);
    }


    public void notifyPassThroughData(String sessionID, String sourceIp, String data) {
        // Pass-through data is wrapped in a LocalCastInfo and posted as WHAT_PASS_THROUGH, so the
        // parser runs on the main thread via processBusiness; null data or no handler drops it.
        if (data == null || mHandler == null) {
            SinkLog.w(TAG, "passthrough ERROR: null from bridge! ");
            return;
        }
        SinkLog.i(TAG, "passThrough data");
        LocalCastInfo passInfo = new LocalCastInfo();
        passInfo.sessionID = sessionID;
        passInfo.sourceIp = sourceIp;
        passInfo.data = data;
        mHandler.obtainMessage(WHAT_PASS_THROUGH, passInfo).sendToTarget();
    }


    /**
     * Fills the caller's object, and a null argument is ignored. When the player is alive,
     * sourceIp comes from the dispatcher's last play info and is left unchanged if that is
     * missing.
     */
    public static void getPlayerStatus(PlayerStatus playerStatus) {
        if (playerStatus == null) {
            return;
        }
        Session mSession = Session.getInstance();
        // judge alive
        boolean isUIAlive = mSession.protocolParams.uiSessions.size() > 0;
        boolean isAudioAlive = (mSession.castMode != 0);

        SinkLog.i(TAG, "getPlayerStatus isUIAlive: " + isUIAlive
                + "  isAudioAlive: " + isAudioAlive);
        if (!isUIAlive && !isAudioAlive) {
            playerStatus.playerStatus = Bridge.PLAYER_STATUS_IDLE;
        } else {
            playerStatus.playerStatus = Bridge.PLAYER_STATUS_ALIVE;
            Dispatcher dispatcher = Session.getInstance().protocolParams.bridge.getDispatcher();
            if (dispatcher != null) {
                OutParameters outParameters = dispatcher.getLastPlayInfo();
                if (outParameters != null) {
                    playerStatus.sourceIp = outParameters.sourceIp;
                } else {
                    SinkLog.w(TAG, "getPlayerStatus null playInfo");
                }
            } else {
                SinkLog.w(TAG, "getPlayerStatus null dispatcher");
            }
        }
    }

    /*
    * 1 forbiddenCast, 2 black user deny, 0 allow
    * */
    public static int isLocalUserDenied(SourceInfo sourceInfo) {
        // The forbidden-cast toast is checked first and posts its text as a tip. When the toast
        // text is non-empty, the method returns 1 before any black-user check.
        int ret = 1;
        String forbiddenCast = FeatureUtil.getForbiddenCastToast();
        if (!TextUtils.isEmpty(forbiddenCast)) {
            SinkLog.w(TAG, "isLocalUserDenied forbiddenCast, sourceInfo:" + sourceInfo);
            if (Session.getInstance().protocolParams.bridge.mHandler != null) {
                Session.getInstance().protocolParams.bridge.mHandler.
                        obtainMessage(WHAT_TIP_HISENSE_FORBIDDEN, forbiddenCast).sendToTarget();
            } else {
                SinkLog.w(TAG, "isLocalUserDenied invalid handler");
            }
            return ret;
        }

        // check black user
        if (sourceInfo != null && (!TextUtils.isEmpty(sourceInfo.sourceUid)
                || !TextUtils.isEmpty(sourceInfo.sourceIp))) {
            InputPreemptBean inputPreemptBean = new InputPreemptBean(101);
            inputPreemptBean.ip = sourceInfo.sourceIp;
            if (!TextUtils.isEmpty(sourceInfo.sourceUid)) {
                inputPreemptBean.addUid(sourceInfo.sourceUid);
            }
            if (!TextUtils.isEmpty(inputPreemptBean.ip)) {
                // The MAC is looked up from the ARP table using the source IP and is only tried
                // when an IP is present.
                inputPreemptBean.mac = MacUtil.getArpMac(inputPreemptBean.ip);
            }

            SinkLog.i(TAG, "isLocalUserDenied cu:" + sourceInfo.sourceUid
                    + " ip:" + inputPreemptBean.ip + " mac:" + inputPreemptBean.mac);
            AuthResultBean resultBean = PreemptManager.getInstance(mContext).authorize(inputPreemptBean);
            int type = PreemptManager.getInstance(mContext).getModelType();
            SinkLog.i(TAG, "isLocalUserDenied resultBean:" + resultBean + "  preemptMode:" + type);
            // With an occupied result, model type 2 posts the black-user tip and returns ret,
            // still 1, while type 1 returns 2 with no tip; any other type, or any other result,
            // ends in 0.
            if (resultBean != null
                    && resultBean.authResult == CAST_OCCUPIED) {
                if (type == 2) {
                    SinkLog.i(TAG, "isLocalUserDenied show black user tip");
                    if (Session.getInstance().protocolParams.bridge.mHandler != null) {
                        Session.getInstance().protocolParams.bridge.mHandler.
                                obtainMessage(WHAT_TIP_BLACK_USER, inputPreemptBean).sendToTarget();
                    } else {
                        SinkLog.w(TAG, "isLocalUserDenied invalid handler");
                    }
                    return ret;
                } else if (type == 1) {
                    return 2;
                }
            }
            ret = 0;
        } else {
            SinkLog.w(TAG, "isLocalUserDenied invalid input " + sourceInfo);
            ret = 0;
        }
        return ret;
    }

    /**
     * A null callback, or any callback result other than the two error codes, yields CAST_READY.
     */
    public static int checkCastReady() {
        if (Session.getInstance().castReadyCallback != null) {
            int ret = Session.getInstance().castReadyCallback.onCastReady();
            if (ret == Bridge.CAST_BADREQUEST_UNSTARNDARD || ret == Bridge.CAST_OCCUPIED)
                return ret;
        }
        return Bridge.CAST_READY;
    }


    /**
     * Replaces the first character of each colon-separated MAC octet with the first six hex
     * characters of the package name's MD5 digest. Example: mac "11:22:33:44:55:66" with digest
     * hex "abcdef12..." gives "a1:b2:c3:d4:e5:f6".
     */
    public static String createDeviceId(String mac, String pkg) {
        char[] macChars = mac.toCharArray();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] inputData = pkg.getBytes();
            messageDigest.update(inputData);
            byte[] hash = messageDigest.digest();
            StringBuffer hs = new StringBuffer();
            String stmp = "";
            for (byte b : hash) {
                stmp = (Integer.toHexString(b & 0xFF));
                if (stmp.length() == 1) {
                    hs = hs.append("0").append(stmp);
                } else {
                    hs = hs.append(stmp);
                }
                // Each byte adds two hex characters, so the loop stops after the fourth byte at 8
                // characters; only the first six are used.
                if (hs.length() > 6)
                    break;
            }
            char[] pkgMD5chars = hs.toString().toCharArray();
            // Needs more than 15 characters, so a 17-character colon form passes; a shorter MAC,
            // or a missing MD5 algorithm, returns the MAC unchanged.
            if (macChars.length > 15 && pkgMD5chars.length > 5) {
                macChars[0] = pkgMD5chars[0];
                macChars[3] = pkgMD5chars[1];
                macChars[6] = pkgMD5chars[2];
                macChars[9] = pkgMD5chars[3];
                macChars[12] = pkgMD5chars[4];
                macChars[15] = pkgMD5chars[5];
                return new String(macChars);
            } else {
                SinkLog.w(TAG, "mac or packagename is broken, use default mac");
                return mac;
            }


        } catch (NoSuchAlgorithmException e) {
            SinkLog.w(TAG, e);
            return mac;
        }

    }

    /**
     * Maps a native report back to the publish key whose InParameters has the same deviceName and
     * regType. It returns 0 when nothing matches, which is also the key of the main service.
     */
    final int findServiceID(OutParameters out) {
        SinkLog.i(TAG, "findServiceID start: " + out);
        for (Map.Entry<Integer, InParameters> entry : mBridgeContext.inParameters.entrySet()) {
            SinkLog.i(TAG, "in key: " + entry.getKey() + " value: " + entry.getValue());
            if (TextUtils.equals(entry.getValue().deviceName, out.deviceName)
                    && TextUtils.equals(entry.getValue().regType, out.regType)) {

                return entry.getKey();
            }
        }
        SinkLog.i(TAG, "findServiceID end");
        return 0;
    }

    /**
     * Keeps the data file and its backup in sync in both directions: it backs up when only the
     * data file exists and restores when only the backup exists; when both exist, neither exists
     * or no backup path is set, nothing is copied. Copy failures are logged, and it always returns
     * 0.
     */
    final int checkHpplayDat() {
        if (!FeatureUtil.isSdkFree()) {
            String bakPath = mPreference.getDatBackupPath();
            SinkLog.i(TAG, "backupHpplayDat bakPath:" + bakPath);
            if (!TextUtils.isEmpty(bakPath)) {
                String datPath = ContextPath.jointPath(ContextPath.getPath("data_file"), FilenameConstants.FILE_HAPPYPLAY_DAT);
                SinkLog.i(TAG, "backupHpplayDat datPath:" + datPath);
                try {
                    File dat = new File(datPath);
                    File bak = new File(bakPath);
                    if (!bak.exists() && dat.exists()) {
                        BPIFileUtil.copyFile(dat, bak);
                        SinkLog.i(TAG, "backupHpplayDat backup dat");
                    } else if (bak.exists() && !dat.exists()) {
                        BPIFileUtil.copyFile(bak, dat);
                        SinkLog.i(TAG, "backupHpplayDat recovery dat");
                    }
                } catch (Exception e) {
                    SinkLog.w(TAG, e);
                }
            }
        }
        return 0;
    }

    // =============================================  Handler callback =========================================================

    private Handler.Callback mCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what != Bridge.WHAT_SERVER_INFO) {
                SinkLog.i(TAG, "handleMessage what: " + msg.what + " " + msg.obj);
            }

            // Tips and pass-through data that processBusiness consumes never reach the
            // OutParameters switch below.
            if (processBusiness(msg)) {
                return false;
            }

            if (msg.what == Bridge.WHAT_CONTROL_STOPPED || msg.what == Bridge.WHAT_SERVER_CAST) {
                SinkUtils.traceSession("handleMessage");
            }

            OutParameters out = null;
            // Any object that is not an OutParameters, such as a malformed pass-through payload,
            // is dropped here with a warning.
            boolean valid = msg.obj instanceof OutParameters;
            if (valid) {
                out = (OutParameters) msg.obj;
            }
            if (out == null) {
                SinkLog.w(TAG, "Warning: null info from bridge! ");
                return false;
            }

            switch (msg.what) {
                case WHAT_CONTROL_PLAYED:
                    mDispatcher.handlePlayControl(out);
                    break;
                case WHAT_CONTROL_PAUSED:
                    mDispatcher.handlePauseControl(out);
                    break;
                case WHAT_CONTROL_STOPPED:
                    if (out != null) {
                        // FORCE_CLOSE_ALL stops every session. For FORCE_CLOSE_MIRROR, a LELINK
                        // video first changes the middleware reason to FORCE_CLOSE_VIDEO, so
                        // forceStopAll sends STOP_USER_EXIT (4) instead of STOP_ALL. In every case
                        // the dispatcher then handles the stop.
                        if (out.stopReason == Bridge.STOP_REASON_FORCE_CLOSE_ALL) {
                            forceStopAll();
                        } else if (out.stopReason == Bridge.STOP_REASON_FORCE_CLOSE_MIRROR) {
                            if (out.mimeType == Bridge.MIMETYPE_VIDEO
                                    && out.protocol == Bridge.PROTOCOL_LELINK) {
                                StatusDispatcher statusDispatcher = mSession.getMiddlewareHelper();
                                if (statusDispatcher != null) {
                                    statusDispatcher.setStopReason(Bridge.STOP_REASON_FORCE_CLOSE_VIDEO);
                                    statusDispatcher.setStopDetail(-1);
                                }
                            }
                            forceStopAll();
                        }
                    }
                    mDispatcher.handleStopControl(out);
                    break;
                case WHAT_CONTROL_SEEKTO:
                    mDispatcher.handleSeekControl(out);
                    break;
                case WHAT_CONTROL_SETVOLUME:
                    mDispatcher.handleVolumeControl(out);
                    break;
                case WHAT_MEDIA_ASSETS:
                case WHAT_LELINK_FP_ALBUM_URL:
                    mDispatcher.handleMediaAssets(out);
                    break;
                case WHAT_SERVER_STARTED: {
                    // Marks the server as started and keeps the reported port in
                    // mSession.errorCode; changeDeviceName and changeAuthMode are allowed only
                    // from this point.
                    mSession.retryCount = SERVER_STARTED;
                    mSession.errorCode = out.port;
                    if (mServerTaskManager != null) {
                        ServerInfo serverInfo = TimeFormatter.buildServerInfo(mContext);
                        // aliasName is set only when ApiSupport finds a String field of that name
                        // on ServerInfo.
                        if (ApiSupport.findFiledByName(serverInfo, "aliasName", "class java.lang.String")) {
                            serverInfo.aliasName = out.dlnaName;
                        }
                        // When the reported device name differs from the built ServerInfo, the
                        // reported name wins and is kept in mSession.extra; otherwise extra is
                        // cleared.
                        if (!TextUtils.equals(serverInfo.deviceName, out.deviceName)) {
                            serverInfo.deviceName = out.deviceName;
                            mSession.extra = out.deviceName;
                        } else {
                            mSession.extra = "";
                        }
                        checkHpplayDat();
                        mServerTaskManager.onStart(findServiceID(out), serverInfo);
                    }

                    // Both publish-info strings are read from native code after the start and
                    // saved only when non-empty, so an earlier saved value is not overwritten by
                    // an empty one.
                    String info = _getPublishInfo(PUBLISH_INFO_LELINKFP);
                    if (!TextUtils.isEmpty(info)) {
                        mPreference.setLelinkFpPublishInfo(info);
                    }
                    info = _getPublishInfo(PUBLISH_INFO_RAOP);
                    if (!TextUtils.isEmpty(info)) {
                        mPreference.setRaopPublishInfo(info);
                    }
                    break;
                }
                case WHAT_SERVER_STOPED: {
                    // Writes 0 (SERVER_IDLE), which completes the SERVER_STOPPING state that
                    // stopServer set.
                    mSession.retryCount = 0;
                    if (mServerTaskManager != null) {
                        mServerTaskManager.onStop(findServiceID(out));
                    }
                    break;
                }
                case WHAT_SERVER_CAST: {
                    // A cast the dispatcher rejects is reported as an error with codes 1 and 100
                    // against the matching service key. Unlike the other branches, this one does
                    // not check mServerTaskManager for null.
                    if (mDispatcher.allowCast(out)) {
                        mDispatcher.startCast(out);
                    } else {
                        mServerTaskManager.onError(findServiceID(out), 1, 100);
                    }
                    break;
                }
                case WHAT_SERVER_INFO:
                    MacUtil.updateMacList();
                    break;
                case WHAT_SERVER_ERROR: {
                    if (mServerTaskManager != null) {
                        mServerTaskManager.onError(findServiceID(out), out.what, out.extra);
                    }
                    break;
                }
                case WHAT_CONNECT_REPORT: {
                    SinkLog.i(TAG, "WHAT_CONNECT_REPORT");
                    if (mServerTaskManager != null) {
                        // Defaults are the reported source name and MAC. If sourceInfo holds JSON
                        // with a non-empty cu, its URL-decoded name replaces the default name and
                        // the bean is cached by cu; the client id always stays the MAC.
                        String name = out.sourceDeviceName;
                        String id = out.sourceMac;
                        if (out.sourceInfo != null && out.sourceInfo.length > 0) {
                            LelinkDeviceBean bean = JsonWrapper.fromJson(new String(out.sourceInfo), LelinkDeviceBean.class);
                            if (bean == null) {
                                SinkLog.w(TAG, "WHAT_CONNECT_REPORT parse device failed");
                            } else if (TextUtils.isEmpty(bean.cu)) {
                                SinkLog.w(TAG, "WHAT_CONNECT_REPORT invalid device info " + bean);
                            } else {
                                SinkLog.i(TAG, "WHAT_CONNECT_REPORT cu: " + bean.cu);
                                if (!TextUtils.isEmpty(bean.name)) {
                                    try {
                                        bean.name = URLDecoder.decode(bean.name, "utf-8");
                                    } catch (Exception e) {
                                        SinkLog.w(TAG, e);
                                    }
                                }
                                name = bean.name;
                                mSession.deviceBeans.put(bean.cu, bean);
                            }
                        } else {
                            SinkLog.i(TAG, "WHAT_CONNECT_REPORT  sourceInfo empty");
                        }
                        ClientInfo info = new ClientInfo();
                        info.sourceType = -1;
                        info.icon = "";
                        info.name = name;
                        info.clientID = id;
                        SinkLog.i(TAG, "WHAT_CONNECT_REPORT name:  " + info.name + "  id: " + info.clientID);
                        mServerTaskManager.onConnect(0, info);
                    }
                    break;
                }

                case WHAT_AUTHCODE_START:
                    // The pin code is shown only when it is non-empty and a callback is
                    // registered, with 15000 as the second argument.
                    String authCode = out.pinCode;
                    SinkLog.i(TAG, "WHAT_AUTHCODE_START authcode: " + authCode);
                    if (!TextUtils.isEmpty(authCode) && mSession.authCodeCallback != null) {
                        mSession.authCodeCallback.onShowAuthCode(authCode, 15000);
                    }
                    break;
                case WHAT_AUTHCODE_STOP:
                    SinkLog.i(TAG, "WHAT_AUTHCODE_STOP authcode: " + out.pinCode);
                    if (mSession.authCodeCallback != null) {
                        mSession.authCodeCallback.onDismissAuthCode();
                    }
                    break;
                case WHAT_EVENT_REPORT:
                    break;

                default:
                    SinkLog.w(TAG, "Warning: wrong info from bridge!");
                    break;
            }
            return false;
        }

        // Returns true when the message is consumed. An invalid pass-through object returns false,
        // so handleMessage continues and then drops it as a non-OutParameters payload; an invalid
        // black-user object is consumed silently.
        private boolean processBusiness(Message msg) {
            boolean ret = false;
            switch (msg.what) {
                case WHAT_PASS_THROUGH: {
                    if (msg.obj == null || !(msg.obj instanceof LocalCastInfo)) {
                        SinkLog.w(TAG, "processBusiness invalid PassthroughMessage " + msg.obj);
                        break;
                    }
                    LocalCastInfo info = (LocalCastInfo) msg.obj;
                    mSession.getParser(mContext).parseLocalCast(info);
                    ret = true;
                    break;
                }
                case WHAT_TIP_BLACK_USER: {
                    if (msg.obj == null || !(msg.obj instanceof InputPreemptBean)) {
                        SinkLog.w(TAG, "processBusiness invalid InputPreemptBean " + msg.obj);
                        ret = true;
                        break;
                    }
                    InputPreemptBean inputPreemptBean = (InputPreemptBean) msg.obj;
                    PreemptProcessor.getInstance(mContext).showBlackView(inputPreemptBean.ip, Bridge.TYPE_IGNORE);
                    ret = true;
                    break;
                }
                case WHAT_TIP_HISENSE_FORBIDDEN:
                    // The forbidden-cast text posted by isLocalUserDenied is shown as a short
                    // toast on the main thread.
                    ToastHelper.show(mContext, (String) msg.obj, Toast.LENGTH_SHORT);
                    ret = true;
                    break;

            }
            return ret;
        }
    };

    private native int _startServer();

    private native int _stopServer();

    /**
     * Must receive the assembled InParameters before _startServer; startServer keeps that order.
     */
    private native int _initServer(InParameters in);

    private native int _publishService(InParameters in);

    private native int _changeDeviceName(String name);

    private native int _changeAuthMode(int mode, String key);

    private native int _setMaxFps(int Fps);

    private native int _setResolution(int width, int height);

    private native int _load(String url);

    private native int _start(String url);

    private native int _pause(String url);

    /**
     * Package-visible because it is called both from the AsyncManager runnable in stop and from
     * forceStopAll.
     */
    final native int _stop(String url, int reason);

    private native int _complete(String url);

    private native int _seekStart(String url, int sec);

    private native int _seekComplete(String url, int sec);

    private native int _setDuration(String url, int duration);

    private native int _setCurrentPosition(String url, int sec);

    private native int _setVolume(String url, int max, int current);

    private native int _setInfo(String url, int what, int extra);

    private native int _sendPassThroughData(String url, String msg, int id);

    private native int _setPreemptMode(int id);

    private native void _finalize();

    /**
     * index is PUBLISH_INFO_LELINKFP or PUBLISH_INFO_RAOP; an empty result is not saved.
     */
    final native String _getPublishInfo(int index);
}
