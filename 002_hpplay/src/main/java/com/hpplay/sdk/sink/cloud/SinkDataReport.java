/*
 * A singleton that turns each SDK event into a flat parameter map and sends it as a query string
 * to one of CloudUrlConfig's report URLs. The maps are built in layers: common adds identity,
 * version, source and timestamp fields; cast adds the event name and the cast's ids; ad adds the
 * creative fields. Each public method then puts its own extras on top before calling send. send
 * drops everything while enabled is false, URL-encodes every value in place and fires a single try
 * through AsyncManager. Only login passes a listener for the answer. enabled is read at
 * construction and again on each refresh call.
 */
package com.hpplay.sdk.sink.cloud;

import android.content.Context;
import android.net.Uri;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the SDK's behaviour reports (login, cast push and mirror, heartbeat, ads, crashes) to the
 * report URLs of CloudUrlConfig through the async manager, while the data report switch is on.
 */
public class SinkDataReport {
    private static final String TAG = "SinkDataReport";
    /**
     * Created by init or lazily by getInstance. release only clears the reference, so the next
     * getInstance builds a new instance that reads the switch again.
     */
    private static SinkDataReport sInstance;
    private Context context;
    /**
     * Overwritten in the constructor by refresh; it is also true when there is no Session, so
     * reports made before a session exists are sent.
     */
    private boolean enabled = true;
    /**
     * Marks the start of this run of the server; sent with every report.
     */
    public String tempAppSource = "";

    private SinkDataReport(Context context) {
        this.context = context;
        // The switch is read as soon as the instance is built, so no report goes out with a stale
        // default.
        refresh();
    }

    /**
     * Once an instance exists, later init calls are ignored even with a different context.
     */
    public synchronized static void init(Context context) {
        if (sInstance == null) {
            sInstance = new SinkDataReport(context);
        }
    }

    /**
     * Before init, reports go out with the current Application.
     */
    public synchronized static SinkDataReport getInstance() {
        if (sInstance == null) {
            sInstance = new SinkDataReport(SinkUtils.currentApplication());
        }
        return sInstance;
    }

    public synchronized static void release() {
        sInstance = null;
    }

    /**
     * Reads the data report switch again, after the option or the cloud switches changed.
     */
    public void refresh() {
        Session session = Session.getInstance();
        // With no session, reporting is on; with one, the session's data report switch decides.
        enabled = session == null || session.getSwitch().isDataReportEnable();
        SinkLog.i(TAG, "refresh enabled: " + enabled);
    }

    public void login(AsyncHttpRequestListener listener) {
        // login is the only report that passes a listener, so its reply reaches the caller; the
        // other reports fire without one.
        send(CloudUrlConfig.loginUrl, common(), listener);
    }

    public void logout() {
        send(CloudUrlConfig.logoutUrl, common(), null);
    }

    /**
     * Posts the crash text at once on its own thread, since the process is about to end. Returns
     * true when the upload started.
     */
    public boolean onJavaCrash(String log) {
        if (!enabled) {
            return false;
        }
        // This path does not use send: it repeats the enabled check above, builds its own query
        // and uploads on a new thread instead of through AsyncManager.
        Map<String, String> params = common();
        params.put("log", Uri.encode(log));
        AsyncHttpParameter parameter = new AsyncHttpParameter(CloudUrlConfig.logReportHost, SinkUtils.mapToQuery(params));
        // A single attempt, since there is no time for retries.
        parameter.in.tryCount = 1;
        // A true return only means the thread was started, not that the upload succeeded.
        new Thread(new CrashReportTask(this, parameter)).start();
        return true;
    }

    public void onPushReceive(OutParameters out) {
        send(CloudUrlConfig.pushUrl, cast(out, "receive"), null);
    }

    public void onMirrorReceive(OutParameters out) {
        send(CloudUrlConfig.mirrorUrl, cast(out, "receive"), null);
    }

    public void onPushSuccess(OutParameters out, String result) {
        Map<String, String> params = cast(out, "success");
        // res is added after cast has set ev to success, so it follows the common and cast keys.
        params.put("res", result);
        send(CloudUrlConfig.pushUrl, params, null);
    }

    public void onMirrorSuccess(OutParameters out, int mirrorMode, String result) {
        Map<String, String> params = cast(out, "success");
        // The mirror mode goes in as a decimal string, next to the result.
        params.put("mm", "" + mirrorMode);
        params.put("res", result);
        send(CloudUrlConfig.mirrorUrl, params, null);
    }

    public void onPushError(OutParameters out, String error, String code) {
        Map<String, String> params = cast(out, "error");
        params.put("err", error);
        params.put("code", code);
        send(CloudUrlConfig.pushUrl, params, null);
    }

    public void onMirrorError(OutParameters out, int mirrorMode, String error, String code) {
        Map<String, String> params = cast(out, "error");
        params.put("mm", "" + mirrorMode);
        params.put("err", error);
        params.put("code", code);
        send(CloudUrlConfig.mirrorUrl, params, null);
    }

    public void onPushEnd(OutParameters out, long bytes, long time, int protocol) {
        // Example: onPushEnd(out, 1048576, 30000, 2) sends ev=end, bytes=1048576, time=30000 and
        // pt=2 after the common and cast keys.
        Map<String, String> params = cast(out, "end");
        params.put("bytes", "" + bytes);
        params.put("time", "" + time);
        params.put("pt", "" + protocol);
        send(CloudUrlConfig.pushUrl, params, null);
    }

    public void onMirrorEnd(OutParameters out, int width, int height, long bytes, long time, int protocol) {
        Map<String, String> params = cast(out, "end");
        // The resolution is one value written as width*height, for example 1920*1080.
        params.put("res", width + "*" + height);
        params.put("bytes", "" + bytes);
        params.put("time", "" + time);
        params.put("pt", "" + protocol);
        send(CloudUrlConfig.mirrorUrl, params, null);
    }

    public void onMirrorAlive(OutParameters out, long current, long average, long max, int lag) {
        Map<String, String> params = cast(out, "alive");
        params.put("cs", "" + current);
        params.put("as", "" + average);
        params.put("ms", "" + max);
        params.put("lag", "" + lag);
        // Alive reports go to keepAliveUrl, not mirrorUrl, although they carry the mirror cast's
        // fields.
        send(CloudUrlConfig.keepAliveUrl, params, null);
    }

    /**
     * The daily device report.
     */
    public void reportAdState(boolean adShown, int count) {
        Map<String, String> params = common();
        // Example: reportAdState(true, 3) adds ad=1 and cnt=3 to the common keys only, with no
        // cast fields.
        params.put("ad", adShown ? "1" : "0");
        params.put("cnt", "" + count);
        send(CloudUrlConfig.scanDevUrl, params, null);
    }

    public void onAdRequestComplete(OutParameters out, String ads, String adId, int creativeId, int type, boolean interactive) {
        send(CloudUrlConfig.adReportUrl, ad(out, "request", ads, adId, creativeId, type, interactive), null);
    }

    public void onMainAdShown(OutParameters out, String ads, String adId, int creativeId, int type, boolean success, String error, boolean interactive) {
        // success picks the event name, show or error. err is added in both cases; a null error is
        // sent as an empty value by send.
        Map<String, String> params = ad(out, success ? "show" : "error", ads, adId, creativeId, type, interactive);
        params.put("err", error);
        send(CloudUrlConfig.adReportUrl, params, null);
    }

    /**
     * The video patch request's result: success tells whether it was requested, result whether
     * it answered.
     */
    public void onMainAdShown(OutParameters out, String ads, String adId, int creativeId, int type, boolean success, boolean result, String error) {
        // Example: success true and result false is reported as error. This path always reports
        // interactive as false.
        onMainAdShown(out, ads, adId, creativeId, type, success && result, error, false);
    }

    public void onSubAdShown(OutParameters out, String ads, String adId, int creativeId, int type, boolean success, String error, boolean interactive) {
        // Same layout as the main-ad report, but sent to subAdReportUrl.
        Map<String, String> params = ad(out, success ? "show" : "error", ads, adId, creativeId, type, interactive);
        params.put("err", error);
        send(CloudUrlConfig.subAdReportUrl, params, null);
    }

    public void onMainAdEnd(OutParameters out, String ads, String adId, int creativeId, int type, int time, boolean interactive) {
        Map<String, String> params = ad(out, "end", ads, adId, creativeId, type, interactive);
        params.put("time", "" + time);
        send(CloudUrlConfig.adReportUrl, params, null);
    }

    public void reportADResult(OutParameters out, String ads, String position, int creativeId, int type, boolean success) {
        // No ad id is passed and interactive is fixed to false; the position goes in as pos.
        Map<String, String> params = ad(out, success ? "show" : "error", ads, "", creativeId, type, false);
        params.put("pos", position);
        send(CloudUrlConfig.adReportUrl, params, null);
    }

    private Map<String, String> common() {
        // LinkedHashMap keeps the keys in insertion order when iterated: common keys first, then
        // cast, ad and per-report extras.
        Map<String, String> params = new LinkedHashMap<>();
        Session session = Session.getInstance();
        // Without a Session the identity keys are left out entirely; ver, src and ts are always
        // present.
        if (session != null) {
            params.put("uid", session.getUid(context));
            params.put("hid", session.getHid());
            params.put("appid", session.sessionId);
            params.put("tid", session.deviceId);
            params.put("token", session.hostAddress);
        }
        params.put("ver", SinkUtils.getVersionTag());
        params.put("src", tempAppSource);
        // The time of building the report, in milliseconds since the epoch.
        params.put("ts", "" + System.currentTimeMillis());
        return params;
    }

    private Map<String, String> cast(OutParameters out, String event) {
        Map<String, String> params = common();
        params.put("ev", event);
        // With a null cast, only ev is added to the common keys.
        if (out != null) {
            params.put("sid", out.sessionID);
            params.put("urlid", out.urlID);
            params.put("sip", out.sourceIp);
            params.put("ct", "" + out.castType);
            params.put("mt", "" + out.mimeType);
            params.put("pr", "" + out.protocol);
        }
        return params;
    }

    private Map<String, String> ad(OutParameters out, String event, String ads, String adId, int creativeId, int type, boolean interactive) {
        Map<String, String> params = cast(out, event);
        params.put("ads", ads);
        params.put("adid", adId);
        params.put("cid", "" + creativeId);
        params.put("at", "" + type);
        // interactive is sent as 1 or 0.
        params.put("ia", interactive ? "1" : "0");
        return params;
    }

    private void send(String url, Map<String, String> params, AsyncHttpRequestListener listener) {
        // Checked on every send, so a refresh that turns reporting off takes effect from the next
        // report.
        if (!enabled) {
            SinkLog.i(TAG, "report disabled, drop " + url);
            return;
        }
        // Each map is built fresh for this call, so rewriting its values in place touches nothing
        // else. Null values are sent as empty values.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            entry.setValue(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
        }
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, SinkUtils.mapToQuery(params));
        // One attempt only; a failed report is not retried.
        parameter.in.tryCount = 1;
        AsyncManager.getInstance().exeHttpTask(parameter, listener);
    }
}
