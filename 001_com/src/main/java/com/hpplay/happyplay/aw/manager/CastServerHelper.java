/*
 * Configures and starts the cast receiver server through the inherited LelinkApi calls, and turns
 * the server's callbacks into app state and events. startServer registers every callback below,
 * sets the auth mode, cloud ID and key, then starts the server; if the server is already running
 * it only renames it. Server callbacks update the shared serverState field, post ServerStateEvent,
 * write AppConfig fields, and forward each call to the DeviceListener objects registered by flag.
 * Pass messages arrive as JSON and are parsed, then routed by passtype. The first start or error
 * of an instance is reported once through reportServerState.
 */
package com.hpplay.happyplay.aw.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.common.utils.NetworkUtil;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.AirPlayApplication;
import com.hpplay.happyplay.aw.app.DeviceNameUtil;
import com.hpplay.happyplay.aw.app.MainActivity;
import com.hpplay.happyplay.aw.app.TipActivity;
import com.hpplay.happyplay.aw.event.EventBus;
import com.hpplay.happyplay.aw.event.InvitationCodeEvent;
import com.hpplay.happyplay.aw.event.MessageEvent;
import com.hpplay.happyplay.aw.event.MiniProgramQrEvent;
import com.hpplay.happyplay.aw.event.ServerStateEvent;
import com.hpplay.happyplay.aw.listener.DeviceListener;
import com.hpplay.happyplay.aw.model.JSBackBean;
import com.hpplay.happyplay.aw.model.PassMsgBean;
import com.hpplay.happyplay.aw.model.Report;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.ChannelUtil;
import com.hpplay.happyplay.app.util.DeviceUtils;
import com.hpplay.happyplay.app.util.JsonUtil;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.PreferenceUtils;
import com.hpplay.happyplay.app.util.SdkInitUtil;
import com.hpplay.happyplay.app.util.UrlConfig;
import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.ClientInfo;
import com.hpplay.sdk.sink.api.IMiniProgramQRListener;
import com.hpplay.sdk.sink.api.IReverseControl;
import com.hpplay.sdk.sink.api.IServerListener;
import com.hpplay.sdk.sink.api.ServerInfo;
import com.hpplay.sdk.sink.feature.IBusinessCallback;
import com.hpplay.sdk.sink.feature.IPinCodeCallback;
import com.hpplay.sdk.sink.feature.IServerConfig;
import com.hpplay.sdk.sink.feature.NetworkBean;
import com.hpplay.sdk.sink.pass.IPassCallback;
import com.hpplay.sdk.sink.pass.PassBean;
import com.hpplay.sdk.sink.pass.PassErrorBean;

import java.util.HashMap;
import java.util.Map;

public class CastServerHelper extends LelinkApi {
    private static final String TAG = "LelinkHelper";
    private static CastServerHelper instance;
    /**
     * Values written here: 0 until something sets it, 1 right after startServer() is called, 2 on
     * onStart, 3 on onStop or onError. getServerState resolves a 0 from the current ServerInfo.
     */
    public int serverState;
    /**
     * Wall-clock milliseconds of the last MainActivity launch from onCast. It throttles relaunches
     * for one kind of cast to at most one per 1000 ms.
     */
    private long lastStartTime;
    /**
     * Keyed by caller flag, so addListener with a flag already present replaces the earlier
     * listener instead of adding a second one.
     */
    private Map<String, DeviceListener> listeners = new HashMap<>();
    private boolean ready = true;
    /**
     * Cleared by whichever of onStart or onError comes first, so only that first outcome is
     * reported through reportServerState.
     */
    private boolean firstStatePending = true;

    private IMiniProgramQRListener miniProgramQRListener = new IMiniProgramQRListener() {

        @Override
        public void onMiniProgramQRReady(String base64) {
            // The payload is stored in AppConfig.qrPayload. refreshInfoListeners reads it to
            // decide whether to register this listener again.
            Logger.info(TAG, "iMiniProgramQRListener onMiniProgramQRReady " + base64);
            // refreshInfoListeners reads AppConfig.qrPayload to decide whether to re-register this
            // listener.
            AppConfig.qrPayload = base64;
            EventBus.getInstance().post(new MiniProgramQrEvent(1));
        }
    };

    private IPinCodeCallback pinCodeCallback = new IPinCodeCallback() {
        @Override
        public void onSuccess(String pinCode, int from) {
            Logger.info(TAG, "IPinCodeCallback onSuccess " + pinCode);
            // An empty AppConfig.pinCode makes refreshInfoListeners re-register this callback.
            AppConfig.pinCode = pinCode;
            // Success and the error branch below post the same event code 2, so subscribers must
            // reread AppConfig.pinCode to tell a new pin from a cleared one.
            EventBus.getInstance().post(new MiniProgramQrEvent(2));
        }

        @Override
        public void onError(int errorCode, int from) {
            Logger.info(TAG, "IPinCodeCallback onError errorCode: " + errorCode + " -- extra: " + from);
            // Only codes -1, 10000 and 10001 clear the pin. Any other code keeps the previous pin
            // and posts nothing.
            switch (errorCode) {
                case -1:
                case 10000:
                case 10001:
                    AppConfig.pinCode = "";
                    EventBus.getInstance().post(new MiniProgramQrEvent(2));
                    break;
            }
        }
    };

    private IPassCallback passCallback = new IPassCallback() {
        @Override
        public void onReceivePassMessage(PassBean bean) {
            // A null bean or an empty msg is dropped without dispatching anything.
            if (bean != null) {
                Logger.info(TAG, "onReceivePassMessage: " + bean.msg);
                if (!TextUtils.isEmpty(bean.msg)) {
                    PassMsgBean passMsgBean = JsonUtil.fromJson(bean.msg, PassMsgBean.class);
                    // The JSON body does not supply the session and message IDs, so they are
                    // copied from the transport bean before dispatch.
                    passMsgBean.passSessionID = bean.passSessionID;
                    passMsgBean.msgID = bean.msgID;
                    dispatchPassMessage(passMsgBean);
                }
            }
        }

        @Override
        public void onError(PassErrorBean errorBean) {
            if (errorBean != null) {
                Logger.info(TAG, "msgID:  " + errorBean.msgID + "\n errorCode: " + errorBean.errorCode + "\n error:  " + errorBean.errorMsg);
            }
        }
    };

    /**
     * Registered only when ChannelUtil.isChannelOptionUpperT() holds at startServer time. It
     * builds a NetworkBean from a system property IP, the network name, the Wi-Fi band and the
     * BSSID.
     */
    private IServerConfig serverConfig = new IServerConfig() {

        @Override
        public NetworkBean onConfigNet() {
            Logger.info(TAG, "IServerConfig onConfigNet....");
            NetworkBean result = new NetworkBean();
            Logger.info(TAG, "IServerConfig onConfigNet normal....");
            result.ip = DeviceUtil.getProperty("persist.sys.multiscreen.eth02ip");
            String ether = AppUtils.getStringRes(R.string.ether_net);
            String ento1 = AppUtils.getStringRes(R.string.ento1_net);
            String unknown = AppUtils.getStringRes(R.string.unknown_net);
            String unknownwifi = AppUtils.getStringRes(R.string.unknownwifi_net);
            result.netName = NetworkUtil.getNetWorkName(AppUtils.getAppContext(),
                    ether,
                    ento1,
                    unknown,
                    unknownwifi);
            // Only a Wi-Fi type of 1 maps to 5G. Every other value is reported as 2.4G.
            if (NetworkUtil.getWifiType(AppUtils.getAppContext()) == 1) {
                result.netType = NetworkBean.NET_WIFI_5G;
            } else {
                result.netType = NetworkBean.NET_WIFI_24;
            }
            result.wifiBSSID = DeviceUtils.getWifiBssid();
            Logger.info(TAG, "IServerConfig ip: " + result.ip
                    + " -- netName: " + result.netName
                    + " -- netType: " + result.netType
                    + " -- wifiBSSID: " + result.wifiBSSID);
            // When the system property gives no IP, null is returned instead of a partly filled
            // bean.
            return TextUtils.isEmpty(result.ip) ? null : result;
        }
    };


    //业务模块
    private IBusinessCallback businessCallback = new IBusinessCallback() {
        @Override
        public void onActionEvent(int action, String content) {
            // Only action 2 is handled. The content is parsed and acted on inside a Runnable on
            // the main handler, so its EventBus posts and preference writes run on the main
            // thread.
            switch (action) {
                case 2:
                    AppUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            JSBackBean jsBackBean = JsonUtil.fromJson(content, JSBackBean.class);
                            Logger.debug(TAG, "IBusinessCallback ACTION_VIP_AUTH:" + content);
                            // Type 1 posts the session in the event and then stores it. Type 2
                            // stores the session first and then posts an event without it. Type 3
                            // passes only logout_type. Other types are ignored.
                            switch (jsBackBean.type) {
                                case 1:
                                    //登录成功
                                    EventBus.getInstance().post(new MessageEvent(1, jsBackBean.session, jsBackBean.uuid));
                                    PreferenceUtils.put("key_session", jsBackBean.session);
                                    break;
                                case 2:
                                    //登录刷新
                                    PreferenceUtils.put("key_session", jsBackBean.session);
                                    EventBus.getInstance().post(new MessageEvent(2));
                                    break;
                                case 3:
                                    //退出登录
                                    EventBus.getInstance().post(new MessageEvent(3, jsBackBean.logout_type));
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    private IServerListener serverListener = new IServerListener() {
        @Override
        public void onStart(int i, ServerInfo serverInfo) {
            Logger.info(TAG, "mServerListener onStart deviceName:" + serverInfo.deviceName);
            // The first start reports state 1, and if an error came first, onError has already
            // reported 0.
            if (firstStatePending) {
                reportServerState(1);
                firstStatePending = false;
            }
            serverState = 2;
            EventBus.getInstance().post(new ServerStateEvent(serverState));
            // The error path below overwrites the registered name with an error string.
            AppConfig.serverDeviceName = serverInfo.deviceName;
            for (Map.Entry<String, DeviceListener> entry : listeners.entrySet()) {
                entry.getValue().onServerStart();
            }
            AirPlayApplication.getInstance().reportSdkVersion();
            // deviceNameChanged is an inherited field. It is cleared on every start.
            deviceNameChanged = false;
            // uid and hid are persisted again on every start, so the stored values follow the most
            // recent server session.
            PreferenceUtils.put("key_sdk_uid", serverInfo.uid);
            PreferenceUtils.put("key_sdk_hid", serverInfo.hid);
        }

        @Override
        public void onStop(int i) {
            Logger.info(TAG, " mServerListener onStop...");
            serverState = 3;
            EventBus.getInstance().post(new ServerStateEvent(serverState));
            for (Map.Entry<String, DeviceListener> entry : listeners.entrySet()) {
                entry.getValue().onServerStop();
            }
        }

        @Override
        public void onError(int id, int what, int extra) {
            Logger.info(TAG, " mServerListener onError id: " + id + " -- what: " + what + " -- extra: " + extra);
            if (firstStatePending) {
                reportServerState(0);
                firstStatePending = false;
            }
            serverState = 3;
            EventBus.getInstance().post(new ServerStateEvent(serverState));
            // Extra -2002 marks the server invalid: the display name becomes an error string and
            // listeners get onServerError, with no retry. Otherwise, what 50000 or 10000 retries
            // startServer after 3000 ms with the current name. Any other error only leaves
            // serverState at 3.
            if (extra == -2002) {
                AppConfig.serverDeviceName = AppUtils.getStringRes(R.string.invalid_app_server);
                for (Map.Entry<String, DeviceListener> entry : listeners.entrySet()) {
                    entry.getValue().onServerError();
                }
            } else if (what == 50000 || what == 10000) {
                AppUtils.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Because serverState is already 3, the retry normally goes through the
                        // full init branch of startServer, unless getServerInfo still reports a
                        // nonzero status.
                        startServer(DeviceNameUtil.getDeviceName());
                    }
                }, 3000);
            }
        }

        @Override
        public void onAuthSDK(int i, int i1) {
            Logger.info(TAG, "mServerListener onAuthSDK id: " + i + " -- status: " + i1);
            // The switch has only a default case, so this callback does nothing beyond logging.
            switch (i1) {
                default:
                    break;
            }
        }

        @Override
        public void onCast(int i, CastInfo castInfo) {
            Logger.info(TAG, " mServerListener onCast...");
            // Listeners are notified for every cast info type. The block below runs only for
            // infoType 100.
            for (Map.Entry<String, DeviceListener> entry : listeners.entrySet()) {
                entry.getValue().onCast(i, castInfo);
            }
            if (castInfo.infoType == 100) {
                if (ChannelUtil.isChannelOptionUpperX()) {
                    if (1 == castInfo.castType) {
                        CibnReportHelper.reportUrl(castInfo);
                    }
                }
                boolean isMainStarted = AirPlayApplication.getInstance().isMainActivityShown();
                Logger.info(TAG, " mServerListener onCast isMainActivityStart: " + isMainStarted);
                // MainActivity is launched only when it isn't shown and the channel isn't option
                // C. A cast with mimeType 101 and castType 2 is also held back if under 1000 ms
                // have passed since the last launch. Example: such a cast arriving 400 ms after a
                // launch is skipped, and at 1200 ms it launches. Any other cast type launches
                // regardless of the timer.
                if (!isMainStarted && !ChannelUtil.isChannelOptionC() && (System.currentTimeMillis() - lastStartTime >= 1000
                        || castInfo.mimeType != 101 || castInfo.castType != 2)) {
                    try {
                        Logger.info(TAG, " mServerListener onCast need start....");
                        Intent intent = new Intent(AppUtils.getAppContext(), MainActivity.class);
                        // NEW_TASK is required because the activity is started from the
                        // application context, not from an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppUtils.getAppContext().startActivity(intent);
                        // The timestamp is updated only after startActivity returns without
                        // throwing.
                        lastStartTime = System.currentTimeMillis();
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                }
            }
        }

        @Override
        public void onAuthConnect(int i, String s, int i1) {
            Logger.info(TAG, " mServerListener onAuthConnect...");
        }

        @Override
        public void onConnect(int i, ClientInfo clientInfo) {
            Logger.info(TAG, " mServerListener onConnect...");
            for (Map.Entry<String, DeviceListener> entry : listeners.entrySet()) {
                entry.getValue().onConnect(i, clientInfo);
            }
        }

        @Override
        public void onDisconnect(int i, ClientInfo clientInfo) {
            Logger.info(TAG, " onDisconnect i: " + i + " -- clientInfo: " + clientInfo);
        }
    };

    /**
     * Every control call reports success, or 0 for the position and duration, without acting on
     * any player.
     */
    private IReverseControl reverseControl = new IReverseControl() {
        @Override
        public boolean start() {
            return true;
        }

        @Override
        public boolean pause() {
            return true;
        }

        @Override
        public boolean stop() {
            return true;
        }

        @Override
        public int getCurrentPosition() {
            return 0;
        }

        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public void seekTo(int i) {

        }
    };

    public CastServerHelper() {
        Logger.debug(TAG, " LelinkHelper create: " + this);
    }

    /**
     * The unlocked null check is the fast path once the instance exists. createInstance2 checks
     * again under the class lock, so concurrent first callers still create a single instance.
     */
    public static CastServerHelper createInstance() {
        if (instance == null) {
            createInstance2();
        }
        return instance;
    }

    /**
     * Hides LelinkApi.getInstance, so callers reach this helper and not a second LelinkApi.
     */
    public static CastServerHelper getInstance() {
        return createInstance();
    }

    private static synchronized void createInstance2() {
        if (instance == null) {
            instance = new CastServerHelper();
        }
    }


    /**
     * Returns the result of startServer() when a full init runs, and -1 when the server was
     * already running and at most a rename happened.
     */
    public int startServer(String deviceName) {
        Logger.info(TAG, "startServer deviceName: " + deviceName);
        int result = -1;
        ServerInfo serverInfo = getServerInfo();
        Logger.info(TAG, "startServer info: " + serverInfo);
        // No ServerInfo or a serviceStatus of 0 is treated as not running. That case
        // re-initializes the SDK and registers every callback before starting.
        if (serverInfo == null || serverInfo.serviceStatus == 0) {
            Logger.info(TAG, "startServer info: " + serverInfo);
            //初始化
            SdkInitUtil.init();
            AppUtils.applyUpdateFlag();
            AppUtils.refreshDeviceInfo();
            //设置监听
            setMiniProgramQRListener(miniProgramQRListener);
            setPinCodeCallback(pinCodeCallback);
            setPassCallback(passCallback);
            enableAutoPlay();
            setServerListener(serverListener);
            setReverseControl(reverseControl);
            setBusinessCallback(businessCallback);
            if (ChannelUtil.isChannelOptionUpperT()) {
                setServerConfig(serverConfig);
            }
            setAuthMode(1);
            setDeviceSerial();
            setAppKey(deviceName);
            result = startServer();
            // State 1 is posted right after the start call, without waiting for it to succeed.
            // onStart later moves it to 2, and onError moves it to 3.
            serverState = 1;
            EventBus.getInstance().post(new ServerStateEvent(serverState));
        } else {
            String deviceName2 = getDeviceName();
            if (!TextUtils.isEmpty(deviceName2)) {
                // A containment check, not an equality check. Example: a current name of "Living
                // Room TV (2)" already contains "Living Room TV", so no rename is sent.
                if (!deviceName2.contains(deviceName)) {
                    changeDeviceName(deviceName);
                }
            }
        }
        return result;
    }

    public void refreshInfoListeners() {
        Logger.info(TAG, "setInfoListener....");
        // The QR listener is registered again when no payload has arrived yet or when the stored
        // payload passes AppUtils.containsRemoteInfo. The pin callback is registered again only
        // while no pin is stored.
        if (TextUtils.isEmpty(AppConfig.qrPayload) || AppUtils.containsRemoteInfo(AppConfig.qrPayload)) {
            setMiniProgramQRListener(miniProgramQRListener);
        }
        if (TextUtils.isEmpty(AppConfig.pinCode)) {
            setPinCodeCallback(pinCodeCallback);
        }
    }

    public void dispatchPassMessage(PassMsgBean passMsgBean) {
        if (passMsgBean != null) {
            // 101 goes to every registered listener, 102 opens TipActivity with the bean as an
            // extra, and 103 posts the invitation code. Any other passtype is ignored.
            switch (passMsgBean.passtype) {

                case 101:
                    for (Map.Entry<String, DeviceListener> entry : listeners.entrySet()) {
                        entry.getValue().onPassMessage(passMsgBean);
                    }
                    break;

                case 102:

                    Intent intent = new Intent(AppUtils.getAppContext(), TipActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // putExtra with an object compiles only if PassMsgBean is Serializable or
                    // Parcelable, so the bean must stay one of those.
                    intent.putExtra("pass_msg_bean", passMsgBean);
                    AppUtils.getAppContext().startActivity(intent);
                    break;

                case 103:
                    EventBus.getInstance().post(new InvitationCodeEvent(passMsgBean.invitationCode));
                    break;
            }
        }
    }

    public void addListener(String flag, DeviceListener listener) {
        listeners.put(flag, listener);
    }

    public void removeListener(String flag) {
        listeners.remove(flag);
    }

    public String getNetDelay() {
        ServerInfo info = getServerInfo();
        // A netDelay of 0 is treated like a missing ServerInfo, so both return null instead of
        // "0".
        if (info != null && info.netDelay != 0) {
            return info.netDelay + "";
        }
        return null;
    }

    /**
     * Channel option Y enables auto reconnect and uses the ro.product.sn property as the cloud ID,
     * or "" when the property is empty. Channel option S enables auto reconnect with a fixed ID.
     * Other channels set neither.
     */
    private void setDeviceSerial() {
        if (ChannelUtil.isChannelOptionUpperY()) {
            String serial;
            setAutoReconnect();
            serial = DeviceUtil.getProperty("ro.product.sn");
            if (!TextUtils.isEmpty(serial)) {
                // Serials of 33 characters or more are cut to their first 32. Example: a
                // 40-character serial keeps characters 0 through 31.
                if (serial.length() >= 33) {
                    serial = serial.substring(0, 32);
                }
            } else {
                serial = "";
            }
            setCloudId(serial);
        } else if (ChannelUtil.isChannelOptionUpperS()) {
            setAutoReconnect();
            setCloudId("examplevendor-c-sn-sample-20190923");
        }
    }

    public int getServerState() {
        // Only a 0 is resolved from the live ServerInfo. Once a callback or an earlier call has
        // set the field, the cached value is returned unchanged.
        if (serverState == 0) {
            ServerInfo serverInfo = getServerInfo();
            Logger.info(TAG, "getServerState info: " + serverInfo);
            if (serverInfo != null && serverInfo.serviceStatus != 0) {
                serverState = 2;
            } else {
                serverState = 3;
            }
        }
        Logger.info(TAG, "getServerState mServerState: " + serverState);
        return serverState;
    }

    /**
     * The state argument is 1 for a first successful start and 0 for a first error. It is sent as
     * a string together with the current time in milliseconds and the shared report session ID.
     */
    private void reportServerState(int state) {
        Report report = new Report();
        report.url = UrlConfig.getReportUrl();
        report.st = "13";
        report.sn = "1302";
        report.ls = System.currentTimeMillis() + "";
        report.sta = state + "";
        report.cs = DataReportHelper.SessionHolder.sessionId;
        DataReportHelper.reportEvent(report);
    }
}
