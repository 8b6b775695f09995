/*
 * Static helpers for the sink that build QR connection parameters, format durations, create
 * session ids, and build ServerInfo, CastInfo, PlayInfo and ad beans from OutParameters and stored
 * preferences. Most helpers read the Session and Preference singletons, so their results depend on
 * the state those hold at call time. notifyQrReady builds one parameter map. It hands that map
 * straight to connectParameterCallback and also sends a shortening request through AsyncManager,
 * whose result QrShortUrlCallback later delivers to qrListener. The remove helpers drop an entry
 * from both the session's source map and its cast-session map, matching first by key and then by
 * key without URI.
 */
package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hpplay.common2.ad.ADInputBean;
import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.common2.utils.EncryptUtil;
import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.ServerInfo;
import com.hpplay.sdk.sink.bean.ADRequestBean;
import com.hpplay.sdk.sink.business.ads.bean.ADEffectiveBean;
import com.hpplay.sdk.sink.cloud.CloudUrlConfig;
import com.hpplay.sdk.sink.feature.FeatureChecker;
import com.hpplay.sdk.sink.playercontrol.PlayInfo;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.ApiSupport;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TimeFormatter {

    private static final String TAG = "CreateUtils";

    /**
     * Acts only when session.retryCount equals 2 and at least one of qrListener or
     * connectParameterCallback is set; otherwise it returns without side effects.
     */
    public static void notifyQrReady(Context context) {
        Session session = Session.getInstance();
        SinkLog.i(TAG, "notifyQRReady  2   " + session.startTime);
        if (session.retryCount == 2) {
            SinkLog.i(TAG, "notifyQRReady  qrListener" + session.qrListener + " cpc:" +
                    session.connectParameterCallback);
            if (session.qrListener != null || session.connectParameterCallback != null) {
                String domain = DeviceUtils.getHostName(context);
                String channel = FeatureChecker.useApkChannel ? BuildConfig.sAPKChannel : BuildConfig.sChannel;
                Map<String, String> params = new HashMap<>();
                // An empty domain is left out of the map entirely, so neither the query string nor
                // the callback map carries an empty domain value.
                if (!TextUtils.isEmpty(domain)) {
                    params.put("domain", domain);
                }
                params.put("ip", DeviceUtil.getIPAddress(context));
                params.put("remotePort", "" + Preference.getInstance().getRemotePort());
                params.put("cname", session.getUid(context));
                params.put("ssid", DeviceUtils.getNetworkName(context));
                params.put("deviceName", Preference.getInstance().getDeviceName());
                params.put("language", Resource.getLanguageCode(context));
                params.put("createTime", "" + session.startTime);
                params.put("channel", channel);
                params.put("ver", "2.0");
                params.put("a", session.sessionId);
                if (session.qrListener != null) {
                    // The long URL embeds every collected parameter as its query.
                    // QrShortUrlCallback keeps it as the fallback sent to qrListener when
                    // shortening fails.
                    String longUrl = "http://qr.example/release/out/weixin.html?" + SinkUtils.mapToQuery(params);
                    Map<String, String> shortUrlParams = new HashMap<>();
                    shortUrlParams.put("uid", session.getUid(context));
                    shortUrlParams.put("appid", session.sessionId);
                    shortUrlParams.put("token", session.hostAddress);
                    try {
                        // The long URL is percent-encoded so it travels as a single query value;
                        // if encoding throws, the url key is simply absent from the request.
                        shortUrlParams.put("url", URLEncoder.encode(longUrl, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        SinkLog.w(TAG, e);
                    }
                    // session.castState is treated as hours and converted to seconds, for example
                    // 2 becomes 7200.
                    shortUrlParams.put("t", String.valueOf(TimeUnit.HOURS.toSeconds(session.castState)));
                    AsyncHttpParameter param = new AsyncHttpParameter(CloudUrlConfig.shortUrl, SinkUtils.mapToQuery(shortUrlParams));
                    final QrShortUrlCallback callback = new QrShortUrlCallback(session, longUrl);
                    // The request runs asynchronously, so qrListener is called later from the
                    // callback and not before this method returns.
                    AsyncManager.getInstance().exeHttpTask(param, callback);
                }
                // This callback receives the same map immediately and does not wait for the
                // short-URL request.
                if (session.connectParameterCallback != null) {
                    session.connectParameterCallback.onNotifyParameter(params);
                }
            }
        }
    }


    /**
     * @param time ms
     */
    public static String formatDuration(long time) {
        // Negative input is clamped to 0, which formats as 00:00.
        if (time < 0) {
            time = 0;
        }
        // Milliseconds are rounded to the nearest second: 1499 gives 1 and 1500 gives 2. For
        // example, 3725000 ms becomes 3725 s, which is 1 hour, 2 minutes and 5 seconds, giving
        // 01:02:05. 65000 ms has no full hour and gives 01:05.
        int duration = (int) (time / 1000.0 + 0.5);
        int sec = duration % 60;
        int min = duration / 60 % 60;
        int hor = duration / 3600;
        if (hor > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hor, min, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d", min, sec);
        }
    }

    public static String generateSessionId(Context context) {
        Session session = Session.getInstance();
        // Mixing hid, uid, the current time and a random number makes repeated calls yield
        // different ids. The MD5 digest is used when it is non-empty, otherwise the raw
        // concatenation, and either is upper-cased.
        String hashStr = session.getHid() + session.getUid(context) + System.currentTimeMillis() + Math.random();
        String result = EncryptUtil.md5EncryData(hashStr);
        if (TextUtils.isEmpty(result)) {
            result = hashStr;
        }
        return result.toUpperCase();
    }

    /**
     * Copies device, network, port, resolution and player preferences into a new ServerInfo. Each
     * field guarded by ApiSupport.findFiledByName is assigned only when that check for the named
     * field returns true; the unguarded fields are always assigned.
     */
    public static ServerInfo buildServerInfo(Context context) {
        Session session = Session.getInstance();
        Preference pr = Preference.getInstance();
        ServerInfo info = new ServerInfo();
        info.serviceStatus = session.retryCount;
        info.deviceName = Preference.getInstance().getDeviceName();
        // A non-empty session.extra that differs from the stored device name replaces it.
        if (!TextUtils.isEmpty(session.extra) && !TextUtils.equals(info.deviceName, session.extra)) {
            info.deviceName = session.extra;
        }
        info.language = Resource.getLanguage(context);
        info.networkName = DeviceUtils.getNetworkName(context);
        info.serverPort = session.errorCode;
        info.remotePort = pr.getRemotePort();
        int[] ints = pr.getResolution(context);
        // Resolution is set only when exactly two values come back; {1920, 1080} becomes
        // 1920*1080.
        if (ints.length == 2) {
            info.resolution = ints[0] + "*" + ints[1];
        }
        if (ApiSupport.findFiledByName(info, "displayMode", "int")) {
            info.displayMode = pr.getDisplayMode();
        }
        if (ApiSupport.findFiledByName(info, "forceResetMirrorPlayer", "int")) {
            info.forceResetMirrorPlayer = pr.isForceResetMirrorPlayer();
        }
        if (ApiSupport.findFiledByName(info, "surfaceType", "int")) {
            info.surfaceType = pr.getSurfaceType();
        }
        if (ApiSupport.findFiledByName(info, "playerType", "int")) {
            info.playerType = pr.getPlayerType();
        }
        info.showFps = pr.isShowFps();
        info.maxFps = pr.getMaxFps();
        if (ApiSupport.findFiledByName(info, "cloudPreemptModel", "int")) {
            // The same preference getter is read with 100 for the cloud model and with 101 for the
            // local model.
            info.cloudPreemptModel = pr.getPreemptModel(100);
        }
        if (ApiSupport.findFiledByName(info, "localPreemptModel", "int")) {
            info.localPreemptModel = pr.getPreemptModel(101);
        }
        info.netDelay = pr.getNetDelay();
        return info;
    }

    public static CastInfo createCastInfo(OutParameters outParameters, int eventType) {
        CastInfo castInfo = new CastInfo();
        castInfo.key = outParameters.getKey();
        castInfo.castType = outParameters.castType;
        castInfo.mimeType = outParameters.mimeType;
        // handleInside is false for castType 1 when the switch reports the built-in player
        // unusable, and for castType 2 when the frame handle type is 1. Every other combination is
        // handled inside.
        if (outParameters.castType == 1 && !Session.getInstance().getSwitch().isLelinkPlayerUseable()) {
            castInfo.handleInside = false;
            SinkLog.i(TAG, "createCastInfo handle url outside");
        } else if (outParameters.castType == 2 &&
                SinkUtils.getFrameHandleType() == 1) {
            castInfo.handleInside = false;
            SinkLog.i(TAG, "createCastInfo handle mirror outside");
        } else {
            castInfo.handleInside = true;
        }
        if (ApiSupport.findFiledByName(castInfo, "protocol", "int")) {
            // Protocol 100 is reported as 3; any other value passes through unchanged.
            if (outParameters.protocol == 100) {
                castInfo.protocol = 3;
            } else {
                castInfo.protocol = outParameters.protocol;
            }
        }
        if (ApiSupport.findFiledByName(castInfo, "infoType", "int")) {
            castInfo.infoType = eventType;
        }
        // Event types 100 and 102 return the basic info. Type 101 also copies the URL, media
        // metadata and start position, but only when the cast is handled outside. Any other event
        // type makes the method return null.
        switch (eventType) {
            case 100:
            case 102:
                break;
            case 101:
                if (!castInfo.handleInside) {
                    castInfo.url = outParameters.url;
                    castInfo.mediaTitle = outParameters.mediaTitle;
                    castInfo.mediaArtist = outParameters.mediaArtist;
                    castInfo.mediaAlbum = outParameters.mediaAlbum;
                    castInfo.mediaAlbumUrl = outParameters.mediaAlbumArtURI;
                    castInfo.startPosition = outParameters.position;
                }
                break;
            default:
                castInfo = null;
                break;
        }
        return castInfo;
    }

    public static PlayInfo createPlayInfo(OutParameters outParameters) {
        // Null input yields null; otherwise the identifying and media fields are copied one to
        // one.
        if (outParameters == null) {
            return null;
        }
        PlayInfo playInfo = new PlayInfo();
        playInfo.key = outParameters.getKey();
        playInfo.url = outParameters.url;
        playInfo.castType = outParameters.castType;
        playInfo.mimeType = outParameters.mimeType;
        playInfo.protocol = outParameters.protocol;
        playInfo.title = outParameters.mediaTitle;
        return playInfo;
    }

    public static ADInputBean createAdInputBean(ADEffectiveBean effectiveBean) {
        // Returns null when no effective bean is given.
        if (effectiveBean != null) {
            ADInputBean inputBean = new ADInputBean();
            // The creative carries no show window, so start and end stay 0 (never expires).
            inputBean.fileMd5 = effectiveBean.md5;
            inputBean.sourceUrl = effectiveBean.surl;
            return inputBean;
        } else
            return null;
    }

    /**
     * outParameters is read without a null check, so callers must pass a non-null value. Source
     * ids of type 100 and 101 fill the imei and idfa fields.
     */
    public static ADRequestBean createAdRequestBean(OutParameters outParameters, String position, int count) {
        ADRequestBean adRequestBean = new ADRequestBean();
        adRequestBean.adPosition = position;
        adRequestBean.tryCount = count;
        adRequestBean.cAppId = outParameters.sourceChannel;
        adRequestBean.imei = SinkUtils.getSourceIdOfType100(outParameters);
        adRequestBean.idfa = SinkUtils.getSourceIdOfType101(outParameters);
        adRequestBean.m_mac = outParameters.sourceMac;
        adRequestBean.url = outParameters.url;
        adRequestBean.sessionId = SinkUtils.getSessionId(outParameters);
        // The URL id is attached as uri for every cast type except 2.
        if (outParameters.castType != 2) {
            adRequestBean.uri = outParameters.urlID;
        }
        return adRequestBean;
    }

    /**
     * Each call builds a new mutable list, so callers can change it without affecting later calls.
     * This default list holds 1 and 2, while the cloud, local, mirror and preempt lists below hold
     * only 1.
     */
    public static List<Integer> getDefaultSupportedTypes() {
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(2);
        return list;
    }

    public static List<Integer> getCloudSupportedTypes() {
        List<Integer> list = new ArrayList<>();
        list.add(1);
        return list;
    }

    public static List<Integer> getLocalSupportedTypes() {
        List<Integer> list = new ArrayList<>();
        list.add(1);
        return list;
    }

    public static List<Integer> getMirrorSupportedTypes() {
        List<Integer> list = new ArrayList<>();
        list.add(1);
        return list;
    }

    public static List<Integer> getPreemptSupportedTypes() {
        List<Integer> list = new ArrayList<>();
        list.add(1);
        return list;
    }

    public static TextView createTextView(Context context, String content, int textSize) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        // The size is given in raw pixels, so the caller must pass a value that is already scaled.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTypeface(Typeface.SANS_SERIF);
        textView.setText(content);
        return textView;
    }

    public static View createHintView(Context context, String text) {
        View view;
        TextView textView = new TextView(context);
        // The text size is scaled from a base of 40 pixels, and the text is centered in white on a
        // fixed dark background.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(40));
        textView.setBackgroundColor(Color.parseColor("#222328"));
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        view = textView;
        return view;
    }

    /**
     * Removes the entry from the session source map and then from the protocol cast-session map.
     * Any exception in between, such as a null map being sized for logging, is logged and
     * swallowed, and it skips the second removal.
     */
    public static void removeFromSessions(OutParameters outParameters) {
        Session session = Session.getInstance();
        try {
            removePlayInfo(session.outParameters, outParameters);
            SinkLog.i(TAG, "sourceMap size: " + session.outParameters.size());
            removePlayInfo(session.protocolParams.castSessions, outParameters);
            SinkLog.i(TAG, "dyingSessions size: " + session.protocolParams.castSessions.size());
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    /**
     * An exact key match is removed directly. Otherwise the first value whose key without URI
     * matches is removed, so each call removes at most one entry. Null map or null input only
     * logs.
     */
    public static void removePlayInfo(Map<String, OutParameters> map, OutParameters outParameters) {
        if (map == null || outParameters == null) {
            SinkLog.i(TAG, "removePlayInfo invalid input map: " + map + " / " + outParameters);
            return;
        }
        SinkLog.i(TAG, "removePlayInfo : " + outParameters);
        try {
            if (!map.containsKey(outParameters.getKey())) {
                for (OutParameters value : map.values()) {
                    if (value != null && value.getKeyWithoutUri().equals(outParameters.getKeyWithoutUri())) {
                        SinkLog.i(TAG, "remove key without uri: " + outParameters.getKeyWithoutUri());
                        // The matched value is removed through the values iterator because its map
                        // key is not known here. The outer break that follows keeps the for-each
                        // from continuing over the modified collection.
                        Iterator<OutParameters> it = map.values().iterator();
                        while (it.hasNext()) {
                            OutParameters temp = it.next();
                            if (value == temp) {
                                it.remove();
                                break;
                            }
                        }
                        break;
                    }
                }
            } else {
                map.remove(outParameters.getKey());
                SinkLog.i(TAG, "remove key: " + outParameters.getKey());
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }
}
