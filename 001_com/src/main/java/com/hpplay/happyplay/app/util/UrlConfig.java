package com.hpplay.happyplay.app.util;

/**
 * The app's server addresses. Every one is built from one base address, kept in the settings
 * under KEY_BASE_URL; a run may point it at another server.
 */
public class UrlConfig {
    public static final String KEY_BASE_URL = "key_base_url";
    private static final String DEFAULT_BASE_URL = "http://api.tvcast.example";

    private static String getBaseUrl() {
        // Read on every call, so a new base address applies to the next URL built.
        return PreferenceUtils.getString(KEY_BASE_URL, DEFAULT_BASE_URL);
    }

    public static String getHomeUrl() {
        return getBaseUrl() + "/app/home";
    }

    /** The report query is appended directly. */
    public static String getReportUrl() {
        // Ends in "?", so the caller appends "a=1&b=2" with no separator.
        return getBaseUrl() + "/report/status?";
    }

    /** The report query is appended directly. */
    public static String getServiceUrl() {
        return getBaseUrl() + "/report/event?";
    }

    /** The session is appended directly. */
    public static String getUserInfoUrl() {
        // The session is appended as it is; it must already be URL-safe.
        return getBaseUrl() + "/user/info?session=";
    }

    public static String getSourceInfoUrl() {
        return getBaseUrl() + "/app/source";
    }

    /** The signed query is appended directly for the GET form. */
    public static String getTvAuthorUrl() {
        return getBaseUrl() + "/auth/tv?";
    }

    public static String getPartnerInfoUrl() {
        return getBaseUrl() + "/app/partner";
    }

    public static String getLogoUrl() {
        return getBaseUrl() + "/app/logo";
    }

    public static String getUpdateUrl() {
        return getBaseUrl() + "/update/check";
    }

    public static String getAppBootSettingUrl() {
        return getBaseUrl() + "/app/bootsetting";
    }

    public static String getEnvUrl() {
        return getBaseUrl() + "/check/env";
    }

    /**
     * The query the help page gets: app key, channel, uid and version.
     */
    public static String getCommonParams() {
        // Values are joined unencoded, so a null field shows as "null" in the query.
        return "appid=" + ChannelUtil.appKey + "&channel=" + ChannelUtil.channel + "&uid=" + DeviceUtils.getUid()
                + "&version=808080478";
    }
}
