/*
 * Authenticates this sink with the cloud service and applies what the answer carries. startAuth
 * gathers device identifiers, signs a few of them with an MD5 that includes the app secret, and
 * sends them through AsyncManager. parseVerifyData then writes the token, device id and scan time
 * into the shared Session, points the CloudUrlConfig hosts at the returned service list and loads
 * the switch configuration. Both lists are saved in Preference so that restoreCache can reapply
 * them the next time an instance is built. Connection loss starts the AuthRetryTask,
 * checkConnected forces a new auth, and release cancels pending requests, timed refresh messages
 * and helpers.
 */
package com.hpplay.sdk.sink.cloud;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.common2.utils.EncryptUtil;
import com.hpplay.sdk.sink.bean.cloud.AuthSDKBean;
import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.LANDetector;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AuthSDK {
    private final String TAG = "AuthSDK";
    /**
     * Message codes posted to the handler for the timed auth and IM refreshes; scheduleAuth clears
     * both codes, while scheduleImRefresh clears only the IM one.
     */
    private final int MSG_REFRESH_AUTH = 1;
    private final int MSG_REFRESH_IM = 2;
    Context context;
    Preference preference;
    Session session;
    AsyncTask authTask;
    AsyncTask imRootTask;
    AuthRetryTask ticker;
    DeviceScanner heartbeat;
    String serverUrl;
    boolean authorized = false;
    boolean connected = false;
    /**
     * Version of the last service list that parsed, sent back as "sever_ver" by startAuth; it
     * stays empty until a cached or received list parses.
     */
    private String serverVersion = "";
    private Switch switchConfig;
    /**
     * Delayed refresh messages are delivered to an AuthSDKHandler built around this instance;
     * release removes every pending message.
     */
    private Handler handler = new Handler(new AuthSDKHandler(this));
    LANDetector lanDetector;

    public AuthSDK(Context c) {
        context = c;
        session = Session.getInstance();
        preference = Preference.getInstance();
        heartbeat = new DeviceScanner();
        switchConfig = session.getSwitch();
        ticker = new AuthRetryTask();
        // Runs last, once Session and the retry task exist, so cached hosts and switches take
        // effect before any network answer arrives.
        restoreCache();
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    private void restoreCache() {
        // A cached device id replaces the session value only when it is non-empty.
        String tid = preference.getDeviceId();
        if (!TextUtils.isEmpty(tid)) {
            session.deviceId = tid;
        }
        String url = preference.getServList();
        if (!TextUtils.isEmpty(url)) {
            // Cached text is applied here but not written back; only parseVerifyData saves a newly
            // valid list.
            boolean ret = applyServList(url);
            SinkLog.i(TAG, "readCacheData urlValid: " + ret);
        }
        String sw = preference.getSwitchData();
        if (!TextUtils.isEmpty(sw)) {
            boolean ret = session.getSwitch().analyzeSwitch(sw);
            SinkLog.i(TAG, "readCacheData switchValid: " + ret);
        }
    }

    /**
     * Auth starts with the SDK, since the server tasks wait on the first auth answer.
     */
    public void init() {
        startAuth();
    }

    /**
     * The cloud cast server dropped or refused the connection: auth is retried.
     */
    public void onConnectFailed() {
        SinkLog.i(TAG, "onConnectFailed");
        connected = false;
        ticker.start();
    }

    /**
     * Handled exactly like onConnectFailed: the connection flag drops and the retry ticker starts.
     */
    public void onDisconnect() {
        SinkLog.i(TAG, "onDisconnect");
        connected = false;
        ticker.start();
    }

    /**
     * Does nothing while connected; otherwise the retry ticker is released and auth starts at once
     * instead of waiting for a retry.
     */
    public void checkConnected() {
        if (!connected) {
            SinkLog.i(TAG, "checkAuthConnected not connected yet, trig auth");
            if (ticker != null) {
                ticker.release();
            }
            startAuth();
        }
    }

    public void startAuth() {
        SinkLog.i(TAG, "authSDK");
        // Any auth request still in flight is cancelled, so only the newest request is left
        // running.
        if (authTask != null) {
            authTask.cancel(true);
        }
        connected = false;
        Map<String, String> map = new HashMap<>();
        map.put("uid", "" + session.getUid(context));
        map.put("appid", session.sessionId);
        map.put("package", context.getPackageName());
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("prot_ver", "3.0");
        map.put("version", SinkUtils.getVersionTag());
        map.put("language", Resource.getLanguageCode(context));
        map.put("sever_ver", serverVersion);
        map.put("switch_ver", session.getSwitch().lastVersion);
        map.put("mac", DeviceUtil.getMacNoneColon(context).toUpperCase());
        map.put("hid", session.getHid());
        //android
        map.put("device_id", DeviceUtil.getAndroidDeviceID(context));
        map.put("cpu_id", DeviceUtil.getCPUSerial());
        map.put("serial", DeviceUtil.getAndroidSerial());
        map.put("board", Build.BOARD);
        map.put("android_id", DeviceUtil.getAndroidID(context));
        map.put("facturer", Build.MANUFACTURER);
        map.put("brand", Build.BRAND);
        map.put("model", session.getModel());
        // The signed text joins uid, appid, package and timestamp with no separator. For example,
        // uid "7", appid "a", package "p.q" and timestamp "100" give "7ap.q100". The app secret is
        // appended before hashing, and the hash is sent as "sign".
        String message = map.get("uid") + map.get("appid") + map.get("package") + map.get("timestamp");
        String md5 = EncryptUtil.md5EncryData(message + Preference.getInstance().getAppSecret());
        map.put("sign", md5);
        SinkLog.i(TAG, "authSDK map = " + SinkUtils.mapToQuery(map));
        AsyncHttpParameter parameter = new AsyncHttpParameter(CloudUrlConfig.authorUrl, SinkUtils.mapToQuery(map));
        AuthResultListener as = new AuthResultListener(this);
        // The task handle is kept so that a later startAuth or release can cancel it; the answer
        // goes to an AuthResultListener built around this instance.
        authTask = AsyncManager.getInstance().exeHttpTask(parameter, as);
    }

    /**
     * 解析认证详细数据，并保存缓存
     *
     * @param bean 认证数据
     */
    void parseVerifyData(AuthSDKBean bean) {
        SinkLog.i(TAG, "analysisVerifyData");
        // A missing bean or data block leaves Session and the caches untouched.
        if (bean == null || bean.data == null) {
            SinkLog.w(TAG, "analysisVerifyData failed");
            return;
        }
        //认证数据内容
        session.hostAddress = bean.data.token;
        // The device id is saved to Preference only when it is non-empty, so restoreCache can
        // bring it back on the next start.
        session.deviceId = bean.data.tid + "";
        session.timeoutSeconds = bean.data.scan_time;
        if (!TextUtils.isEmpty(session.deviceId)) {
            preference.setDeviceId(session.deviceId);
        }

        // The service list is turned back into JSON text so that the same applyServList used by
        // restoreCache can parse it. It is cached only after a successful parse, so Preference
        // keeps the last list that parsed.
        String urlList = bean.data.serv_list.toJson().toString();
        if (TextUtils.isEmpty(urlList)) {
            SinkLog.w(TAG, "analysisVerifyData no new url data");
        } else {
            boolean ret = applyServList(urlList);
            SinkLog.i(TAG, "analysisVerifyData servListValid: " + ret);
            if (ret) {
                preference.setServList(urlList);
            }
        }

        String switchList = bean.data.switchX.toJson().toString();
        if (TextUtils.isEmpty(switchList)) {
            SinkLog.w(TAG, "analysisVerifyData no new switch data");
        } else {
            boolean ret = session.getSwitch().analyzeSwitch(switchList);
            SinkLog.i(TAG, "analysisVerifyData switchValid: " + ret);
            // Only a switch config that parses triggers the cast client's switch check and the
            // report refresh, and only then is it cached.
            if (ret) {
                PublicCastClient.getInstanceFromApp().checkSwitch();
                SinkDataReport.getInstance().refresh();
                preference.setSwitchData(switchList);
            }
        }
    }

    /**
     * Parses service-list JSON, records its version and overwrites the CloudUrlConfig host for
     * each known entry name; entries with unknown names or empty urls are skipped. Returns false
     * for empty or unparseable text or a missing url_list, and true otherwise, even when the list
     * is empty.
     */
    private boolean applyServList(String urlData) {
        if (!TextUtils.isEmpty(urlData)) {
            AuthSDKBean.DataEntity.ServListEntity serverList = JsonWrapper.fromJson(urlData, AuthSDKBean.DataEntity.ServListEntity.class);
            if (serverList != null && serverList.url_list != null) {
                serverVersion = "" + serverList.ver;
                for (AuthSDKBean.DataEntity.ServListEntity.UrlListEntity entity : serverList.url_list) {
                    String name = entity.name;
                    String url = entity.url;
                    if (!TextUtils.isEmpty(url)) {
                        if (!url.startsWith("http")) {
                            url = "http://" + url;
                        }
                        if ("report".equals(name)) {
                            CloudUrlConfig.rpHost = url;
                        } else if ("gslb".equals(name)) {
                            CloudUrlConfig.gslbHost = url;
                        } else if ("imdns".equals(name)) {
                            CloudUrlConfig.imdnsHost = url;
                        } else if ("fix".equals(name)) {
                            CloudUrlConfig.fixHost = url;
                        } else if ("adengine".equals(name)) {
                            CloudUrlConfig.adEngineHost = url;
                        } else if ("logreport".equals(name)) {
                            CloudUrlConfig.logReportHost = url;
                        } else if ("conf".equals(name)) {
                            CloudUrlConfig.confHost = url;
                        } else if ("pin".equals(name)) {
                            CloudUrlConfig.pinHost = url;
                        } else if ("shorturl".equals(name)) {
                            CloudUrlConfig.slHost = url;
                        } else if ("logup".equals(name)) {
                            CloudUrlConfig.logUploadHost = url;
                        }
                    }
                }
                // Called once, after every host has been assigned, so the derived urls are rebuilt
                // from the whole new list.
                CloudUrlConfig.refreshUrls();
                return true;
            }
        }
        return false;
    }

    public void requestIMRoot() {
        // Skipped entirely when the switch config disables IM.
        if (session.getSwitch().isIMEnable()) {
            SinkLog.i(TAG, "getIMRoot");
        } else {
            SinkLog.i(TAG, "getIMRoot ignore, im closed");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", "" + Session.getInstance().getUid(context));
        map.put("appid", Preference.getInstance().getAppId());
        // The token is the value parseVerifyData took from the last auth answer, so this request
        // relies on an earlier successful auth.
        map.put("token", session.hostAddress);
        map.put("v", "1.0");
        map.put("fe", "10000000");
        AsyncHttpParameter parameter = new AsyncHttpParameter(CloudUrlConfig.imServerUrl, SinkUtils.mapToQuery(map));
        IMRootListener as = new IMRootListener(this);
        imRootTask = AsyncManager.getInstance().exeHttpTask(parameter, as);
    }


    public void release() {
        SinkLog.i(TAG,"release");
        // Pending refresh messages are removed first, so a delayed auth or IM refresh cannot fire
        // during or after teardown.
        handler.removeCallbacksAndMessages(null);
        if (authTask != null) {
            authTask.cancel(true);
            authTask = null;
        }
        if (imRootTask != null) {
            imRootTask.cancel(true);
            imRootTask = null;
        }
        if (switchConfig != null) {
            switchConfig.release();
        }
        if (heartbeat != null) {
            heartbeat.release();
        }
        if (ticker != null) {
            ticker.release();
        }
        if (lanDetector != null) {
            lanDetector.release();
            lanDetector = null;
        }
        PublicCastClient.getInstanceFromApp().disconnect();
    }

    /**
     * Schedules the auth refresh one hour before outTime hours run out and also drops any pending
     * IM refresh. An outTime of 24 fires after 23 hours, while 0, 1 or a negative value fires
     * after 1 hour.
     */
    void scheduleAuth(int outTime) {
        handler.removeMessages(MSG_REFRESH_AUTH);
        handler.removeMessages(MSG_REFRESH_IM);
        outTime = Math.max(outTime - 1, 1);
        handler.sendEmptyMessageDelayed(MSG_REFRESH_AUTH, TimeUnit.HOURS.toMillis(outTime));
    }

    /**
     * Uses the same one-hour-early rule as scheduleAuth but replaces only the IM refresh message.
     */
    final void scheduleImRefresh(int outTime) {
        handler.removeMessages(MSG_REFRESH_IM);
        outTime = Math.max(outTime - 1, 1);
        handler.sendEmptyMessageDelayed(MSG_REFRESH_IM, TimeUnit.HOURS.toMillis(outTime));
    }

    /**
     * Sends uid, appid and the auth token to the QR refresh url, with the answer going to a
     * RefreshQRListener.
     */
    final void requestQRInfo() {
        SinkLog.i(TAG, "requestQRInfo");
        Map<String, String> map = new HashMap<>();
        map.put("uid", "" + session.getUid(context));
        map.put("appid", session.sessionId);
        map.put("token", session.hostAddress);
        AsyncHttpParameter parameter = new AsyncHttpParameter(CloudUrlConfig.refreshQrCodeUrl, SinkUtils.mapToQuery(map));
        RefreshQRListener as = new RefreshQRListener(this);
        AsyncManager.getInstance().exeHttpTask(parameter, as);

    }
}
