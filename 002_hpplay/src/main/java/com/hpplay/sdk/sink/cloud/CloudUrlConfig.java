/*
 * Holds the sink's server endpoints as mutable static strings. Each service has a host field, and
 * its request URLs are built from that host plus a fixed path; most paths end in "?" so callers
 * can append query parameters. The field initializers build the URLs only once, at class load.
 * After any host or apiBase is reassigned, refreshUrls must be called, or the derived URLs keep
 * the old host. The three api URLs have no initializer and get values only from refreshUrls.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.upgrade.support.BuildConfigSupport;

public class CloudUrlConfig {
    private static final String testAuthorUrl = "http://testsdkauth.castvendor.example:90/Author/TVAuthor/?";
    /* base url config */
    public static final String weixinUrl = "http://cdn.castvendor.example/release/out/weixin.html";
    public static final String ffmpegLibUrl = "http://cdn.castvendor.example/release/out/761202f/liblbffmpeg.so";
    public static final String ijkUpdateUrl = "http://cdn.castvendor.example/release/out/ijkupdate.60010-18901.zip";
    /**
     * Chosen once at class load: a debug build uses the test authorization endpoint, any other
     * build uses the domain from BuildConfigSupport. refreshUrls never recomputes it, so changing
     * the build-side domain later has no effect here.
     */
    public static String authorUrl = BuildConfigSupport.isDebug() ? testAuthorUrl : BuildConfigSupport.getAuthDomain();
    /**
     * Base for the report, login, keepalive and device URLs below. Reassigning it does not change
     * them until refreshUrls runs.
     */
    public static String rpHost = "http://rp.castvendor.example";
    /* rp server */
    public static String loginUrl = rpHost + "/loginr?";
    public static String logoutUrl = rpHost + "/logoutr?";
    public static String pushUrl = rpHost + "/push?";
    public static String mirrorUrl = rpHost + "/mirror?";
    public static String keepAliveUrl = rpHost + "/keepalive?";
    public static String adReportUrl = rpHost + "/adreport?";
    public static String subAdReportUrl = rpHost + "/subadreport?";
    /**
     * This host is kept bare, with no derived URL, so refreshUrls leaves it alone; the same holds
     * for imHost and logUploadHost.
     */
    public static String logReportHost = "http://logrp.castvendor.example:8860";
    public static String scanDevUrl = rpHost + "/scandev?";
    public static String addDevUrl = rpHost + "/addev?";
    public static String scanUselessUrl = rpHost + "/scan_useless?";
    public static String serviceUrl = rpHost + "/service?";
    /* imdns server */
    public static String imdnsHost = "http://imdns.castvendor.example";
    public static String imServerUrl = imdnsHost + "/Author/GetImServer?";
    /* im server */
    public static String imHost = "http://im.castvendor.example";
    /* gslb server */
    public static String gslbHost = "http://gslb.castvendor.example";
    /**
     * Unlike most neighbours, this path has no trailing "?", so callers append nothing or build
     * their own query.
     */
    public static String passThroughUrl = gslbHost + "/PassThrough";
    public static String refreshQrCodeUrl = gslbHost + "/RefreshQRCode?";
    /* update server */
    public static String fixHost = "http://fix.castvendor.example:8999";
    public static String updateAppUrl = fixHost + "/Author/UpdateApp/?";
    /* adengine server */
    public static String adEngineHost = "http://adeng.castvendor.example";
    public static String fetchCreativeUrl = adEngineHost + "/adEngine/fetchCreative";
    public static String scenesUrl = adEngineHost + "/adEngine/scenes";
    /* sl server */
    public static String slHost = "http://sl.castvendor.example";
    public static String shortUrl = slHost + "/castServer/shortUrl?";
    /* conf server */
    public static String confHost = "http://conf.castvendor.example:88";
    public static String playerConfUrl = confHost + "/player/conf?";
    /* pin server */
    public static String pinHost = "http://pin.castvendor.example";
    public static String pinCastCodeUrl = pinHost + "/code/castCode";
    /* castMgr server */
    public static String castMgrUrl = gslbHost + "/CastMgr?";
    /* api server */
    public static String apiBase;
    public static String apiCastCodeUrl;
    public static String apiAppInfoUrl;
    public static String apiUpdateStateUrl;
    /* log upload server */
    public static String logUploadHost = "http://logu.castvendor.example:8865";

    /**
     * Rebuilds every derived URL from the current host fields, in the same form as the
     * initializers, and adds the three api URLs from apiBase. authorUrl and the fixed download
     * URLs are not touched. Example: setting rpHost to another host and then calling this moves
     * all eleven report-server URLs to that host in one step.
     */
    public static void refreshUrls() {
        loginUrl = rpHost + "/loginr?";
        logoutUrl = rpHost + "/logoutr?";
        pushUrl = rpHost + "/push?";
        mirrorUrl = rpHost + "/mirror?";
        keepAliveUrl = rpHost + "/keepalive?";
        adReportUrl = rpHost + "/adreport?";
        subAdReportUrl = rpHost + "/subadreport?";
        scanDevUrl = rpHost + "/scandev?";
        addDevUrl = rpHost + "/addev?";
        scanUselessUrl = rpHost + "/scan_useless?";
        serviceUrl = rpHost + "/service?";
        refreshQrCodeUrl = gslbHost + "/RefreshQRCode?";
        passThroughUrl = gslbHost + "/PassThrough";
        imServerUrl = imdnsHost + "/Author/GetImServer?";
        updateAppUrl = fixHost + "/Author/UpdateApp/?";
        fetchCreativeUrl = adEngineHost + "/adEngine/fetchCreative";
        scenesUrl = adEngineHost + "/adEngine/scenes";
        playerConfUrl = confHost + "/player/conf?";
        pinCastCodeUrl = pinHost + "/code/castCode";
        castMgrUrl = gslbHost + "/CastMgr?";
        shortUrl = slHost + "/castServer/shortUrl?";
        apiCastCodeUrl = apiBase + "/apicode/castCode?";
        apiAppInfoUrl = apiBase + "/apicode/appInfo?";
        apiUpdateStateUrl = apiBase + "/apicode/updateState?";
    }
}
