/*
 * Keeps the sink SDK's settings as typed values in one private SharedPreferences file, opened once
 * per process through a lazily created, synchronized singleton. Each write opens an editor and
 * ends with apply(), so the value is visible in memory at once and reaches disk in the background.
 * Each getter picks its own default at the read, so a key that was never written reads as that
 * default. Several getters return a fixed value and read no key.
 */
package com.hpplay.sdk.sink.store;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.hpplay.sdk.sink.util.SinkUtils;

/**
 * The SDK's settings store, one SharedPreferences file. Where callers set a value under one name
 * and read it under another, both names use the same key.
 */
public class Preference {
    /**
     * Changing this name points the store at a new, empty file, so every setting would read as its
     * default again.
     */
    private static final String PREFS_NAME = "hpplay_sink_preference";
    private static final String KEY_APP_KEY = "app_key";
    private static final String KEY_APP_SECRET = "app_secret";
    private static final String KEY_SERVER_UID = "server_uid";
    private static final String KEY_SERVER_HID = "server_hid";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_DEVICE_NAME = "device_name";
    private static final String KEY_ALIAS_NAME = "alias_name";
    private static final String KEY_HTTP_PORT = "http_port";
    private static final String KEY_CAST_PORT = "cast_port";
    private static final String KEY_SERVER_IP_TYPE = "server_ip_type";
    private static final String KEY_MDNS_ENABLE = "mdns_enable";
    private static final String KEY_DLNA_ENABLE = "dlna_enable";
    private static final String KEY_DLNA_UPC = "dlna_upc";
    private static final String KEY_DLNA_INTERVAL = "dlna_broadcast_interval";
    private static final String KEY_LELINKFP_INFO = "lelinkfp_publish_info";
    private static final String KEY_RAOP_INFO = "raop_publish_info";
    private static final String KEY_APP_INFO = "app_info";
    private static final String KEY_AUTH_MODE = "auth_mode";
    private static final String KEY_AUTH_PWD = "auth_pwd";
    private static final String KEY_PERMISSION_MODE = "permission_mode";
    private static final String KEY_DID_TYPE = "did_type";
    private static final String KEY_PERMISSION_SN = "permission_sn";
    private static final String KEY_BACKUP_PATH = "dat_backup_path";
    private static final String KEY_PIN_MODE = "pin_mode";
    private static final String KEY_RES_WIDTH = "resolution_width";
    private static final String KEY_RES_HEIGHT = "resolution_height";
    private static final String KEY_MAX_FPS = "max_fps";
    private static final String KEY_SHOW_FPS = "show_fps";
    private static final String KEY_DISPLAY_MODE = "display_mode";
    private static final String KEY_SURFACE_TYPE = "surface_type";
    private static final String KEY_PLAYER_TYPE = "player_type";
    private static final String KEY_MIRROR_RECONFIG = "mirror_reconfig_mode";
    private static final String KEY_MIRROR_DECODER = "mirror_decoder";
    private static final String KEY_FRAME_FORMAT = "frame_format";
    private static final String KEY_FRAME_TYPE = "frame_type";
    private static final String KEY_USE_LELINK_PLAYER = "use_lelink_player";
    private static final String KEY_PLAYER_CACHE = "player_cache_size";
    private static final String KEY_MULTIPLE_SPEED = "multiple_speed";
    private static final String KEY_MUTE_ENABLE = "mute_enable";
    private static final String KEY_DUAL_ENABLE = "dual_enable";
    private static final String KEY_MUSIC_UI = "music_ui";
    private static final String KEY_LOGO = "logo";
    private static final String KEY_SHOW_4K = "show_4k_video";
    private static final String KEY_HARASS_MENU = "show_harass_menu";
    private static final String KEY_CUSTOMER_ID = "customer_id";
    private static final String KEY_CH_FEATURE = "ch_feature";
    private static final String KEY_DETAIL_CAST_INFO = "detail_cast_info";
    /**
     * A prefix only: the net type is appended, so net type 100 is stored under preempt_model_100
     * and 101 under preempt_model_101.
     */
    private static final String KEY_PREEMPT_MODEL = "preempt_model_";
    private static final String KEY_AD_SWITCH = "ad_switch";
    private static final String KEY_DATA_REPORT_SWITCH = "data_report_switch";
    private static final String KEY_VIDEO_LOGO_SWITCH = "video_logo_switch";
    private static final String KEY_MIRROR_LOGO_SWITCH = "mirror_logo_switch";
    private static final String KEY_SERV_LIST = "serv_list";
    private static final String KEY_SWITCH_DATA = "switch_data";
    private static final String KEY_IM_SERVER = "im_server";
    private static final String KEY_FIRST_LOGIN_TIME = "first_login_time";
    private static final String KEY_LAST_REPORT_TIME = "last_report_time";
    private static final String KEY_LAST_SCAN_TIME = "last_scan_time";
    private static final String KEY_LAN_DETECT_TIME = "lan_detect_time";
    /**
     * Read by isFirstInstall and written by setAuthPending; the key name differs from the
     * getter's.
     */
    private static final String KEY_AUTH_PENDING = "auth_pending";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_SHOW_PROGRESS = "show_progress";
    private static final String KEY_BLACK_TIP_RECORD = "black_tip_record";
    private static final String KEY_LAST_SHOW_TIME = "last_show_time";
    private static final String KEY_VIDEO_PLAYER_CHOICE = "video_player_choice";
    /**
     * Stored as a long even though setNetDelay takes an int. Reading it with getInt would make
     * SharedPreferences throw ClassCastException, so it must stay a long key.
     */
    private static final String KEY_NET_DELAY = "net_delay";

    /**
     * Shared by the whole process and guarded by the class lock in init, getInstance and release.
     * It is null after release until the next init or getInstance.
     */
    private static Preference sInstance = null;
    /**
     * Set once in the constructor and never replaced; every getter and setter goes through it.
     */
    private SharedPreferences mPreferences;

    /**
     * MODE_PRIVATE limits the file to this app. The instance keeps only the SharedPreferences and
     * does not keep the context.
     */
    private Preference(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Keeps an instance already made by getInstance(), so values stored before init stay.
     */
    public synchronized static void init(Context context) {
        // A later init with another context is ignored. The file name is fixed, so any context of
        // the same app would open the same file anyway.
        if (sInstance == null) {
            sInstance = new Preference(context);
        }
    }

    /**
     * Usable before init, as Session is: falls back to the current Application.
     */
    public synchronized static Preference getInstance() {
        // When SinkUtils.currentApplication() returns null, no instance is made and null is
        // returned. A call chained on getInstance() then throws NullPointerException.
        if (sInstance == null) {
            Application application = SinkUtils.currentApplication();
            if (application != null) {
                sInstance = new Preference(application);
            }
        }
        return sInstance;
    }

    /**
     * Drops only the reference. Values already written stay in the file, and the next
     * getInstance() or init reopens them.
     */
    public synchronized static void release() {
        sInstance = null;
    }

    /**
     * SharedPreferences throws ClassCastException when the key holds another type, so each key
     * must be read with the type its setter wrote.
     */
    private int getInt(String key, int def) {
        return mPreferences.getInt(key, def);
    }

    /**
     * apply() does not report a failed disk write; commit() would block and return the result.
     */
    private void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    private long getLong(String key, long def) {
        return mPreferences.getLong(key, def);
    }

    private void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    /**
     * Returns def when the key is absent. Passing null to putString removes the key, so it reads
     * as absent afterwards.
     */
    private String getString(String key, String def) {
        return mPreferences.getString(key, def);
    }

    private void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    // ids and keys

    public void setAppKey(String appKey) {
        putString(KEY_APP_KEY, appKey);
    }

    public String getAppKey() {
        // Null until setAppKey has run; getAppId returns the same value.
        return getString(KEY_APP_KEY, null);
    }

    public String getAppId() {
        return getAppKey();
    }

    /**
     * The token handed to init is the app secret.
     */
    public void setToken(String token) {
        putString(KEY_APP_SECRET, token);
    }

    public String getToken() {
        // Null until setToken has stored a value; getAppSecret returns the same value.
        return getString(KEY_APP_SECRET, null);
    }

    public String getAppSecret() {
        return getToken();
    }

    public void setUid(String uid) {
        // getServerUid reads this key back; null until set.
        putString(KEY_SERVER_UID, uid);
    }

    public String getServerUid() {
        return getString(KEY_SERVER_UID, null);
    }

    public void setHid(String hid) {
        // getServerHid reads this key back; null until set.
        putString(KEY_SERVER_HID, hid);
    }

    public String getServerHid() {
        return getString(KEY_SERVER_HID, null);
    }

    public void setDeviceId(String deviceId) {
        putString(KEY_DEVICE_ID, deviceId);
    }

    public String getDeviceId() {
        return getString(KEY_DEVICE_ID, null);
    }

    // server and publish

    public void setDeviceName(String name) {
        putString(KEY_DEVICE_NAME, name);
    }

    public String getDeviceName() {
        return getString(KEY_DEVICE_NAME, null);
    }

    /**
     * The published service carries the device name.
     */
    public String getServiceName() {
        return getDeviceName();
    }

    public void setDlnaName(String name) {
        // getAliasName reads what setDlnaName wrote.
        putString(KEY_ALIAS_NAME, name);
    }

    public String getAliasName() {
        return getString(KEY_ALIAS_NAME, null);
    }

    public void setHttpPort(int port) {
        putInt(KEY_HTTP_PORT, port);
    }

    public int getHttpPort() {
        // 0 when never set. getRemotePort and getAgentPort return this same value.
        return getInt(KEY_HTTP_PORT, 0);
    }

    /**
     * The remote (control) port is the local HTTP server's, the one the DNS TXT "remote" names.
     */
    public int getRemotePort() {
        return getHttpPort();
    }

    public int getAgentPort() {
        return getHttpPort();
    }

    public void setCastPort(int port) {
        putInt(KEY_CAST_PORT, port);
    }

    public int getPort() {
        // Reads the key setCastPort writes, and 0 when it was never set.
        return getInt(KEY_CAST_PORT, 0);
    }

    /**
     * Nothing selects the PIN port type, so the stored cast port (or a random one) applies.
     */
    public int getPortType() {
        return 0;
    }

    public long getIv() {
        return 0;
    }

    public void setServerIpType(int type) {
        putInt(KEY_SERVER_IP_TYPE, type);
    }

    public int getServerIpType() {
        return getInt(KEY_SERVER_IP_TYPE, 0);
    }

    public void setMdnsEnable(int enable) {
        putInt(KEY_MDNS_ENABLE, enable);
    }

    public int getMdnsEnable() {
        // Defaults to 1, so mDNS counts as on until something else is stored.
        return getInt(KEY_MDNS_ENABLE, 1);
    }

    public void setDLNAEnable(int enable) {
        putInt(KEY_DLNA_ENABLE, enable);
    }

    public boolean isDLNAEnabled() {
        // Any non-zero value counts as enabled; for example, setDLNAEnable(2) reads as true. An
        // unset key reads as 1, so DLNA is on by default.
        return getInt(KEY_DLNA_ENABLE, 1) != 0;
    }

    public void setUPCInfo(String upc) {
        putString(KEY_DLNA_UPC, upc);
    }

    public String getDlnaUPC() {
        // getDlnaUPC reads what setUPCInfo stored.
        return getString(KEY_DLNA_UPC, null);
    }

    public void setDLNABroadCastInterval(int interval) {
        putInt(KEY_DLNA_INTERVAL, interval);
    }

    public int getAdvertisementInterval() {
        // Reads the DLNA broadcast interval stored by setDLNABroadCastInterval, in whatever unit
        // the caller used; 0 when unset.
        return getInt(KEY_DLNA_INTERVAL, 0);
    }

    public void setLelinkFpPublishInfo(String info) {
        putString(KEY_LELINKFP_INFO, info);
    }

    public String getLelinkFpParams() {
        // Reads the key setLelinkFpPublishInfo writes.
        return getString(KEY_LELINKFP_INFO, null);
    }

    public void setRaopPublishInfo(String info) {
        putString(KEY_RAOP_INFO, info);
    }

    public String getRaopParams() {
        // Reads the key setRaopPublishInfo writes.
        return getString(KEY_RAOP_INFO, null);
    }

    public void setAppInfo(String info) {
        putString(KEY_APP_INFO, info);
    }

    public String getAppInfo() {
        return getString(KEY_APP_INFO, null);
    }

    // auth and permission

    public void setAuthMode(int mode) {
        putInt(KEY_AUTH_MODE, mode);
    }

    public int getAuthMode() {
        return getInt(KEY_AUTH_MODE, 0);
    }

    public void setPassword(String password) {
        putString(KEY_AUTH_PWD, password);
    }

    public String getAuthPwd() {
        // Reads the value setPassword stored, as the plain string given.
        return getString(KEY_AUTH_PWD, null);
    }

    public void setPermissionMode(int mode) {
        putInt(KEY_PERMISSION_MODE, mode);
    }

    public int getPermissionMode() {
        return getInt(KEY_PERMISSION_MODE, 0);
    }

    public void setDidType(int type) {
        putInt(KEY_DID_TYPE, type);
    }

    public int getDidType() {
        return getInt(KEY_DID_TYPE, 0);
    }

    public int getPermissionType() {
        // Reads did_type, the key setDidType writes.
        return getDidType();
    }

    public void setPermissionSN(String sn) {
        putString(KEY_PERMISSION_SN, sn);
    }

    public String getPreSN() {
        // Reads what setPermissionSN stored.
        return getString(KEY_PERMISSION_SN, null);
    }

    public void setBackPath(String path) {
        putString(KEY_BACKUP_PATH, path);
    }

    public String getDatBackupPath() {
        // Reads the path that setBackPath stored.
        return getString(KEY_BACKUP_PATH, null);
    }

    public void setPinMode(int mode) {
        putInt(KEY_PIN_MODE, mode);
    }

    public int getPinMode() {
        return getInt(KEY_PIN_MODE, 0);
    }

    public int getPinCodeMode() {
        // Same key as getPinMode; 0 when unset.
        return getPinMode();
    }

    /**
     * Wrong PIN entries allowed before the PIN is disabled; a positive count lets it be refreshed.
     */
    public int getWrongPinDisableTimes() {
        return 3;
    }

    // video and mirror

    public void setResolution(int width, int height) {
        // Both sizes go through one editor and one apply(), so a reader in this process never sees
        // only one of them changed.
        mPreferences.edit().putInt(KEY_RES_WIDTH, width).putInt(KEY_RES_HEIGHT, height).apply();
    }

    /**
     * The stored size, or the screen's when none is stored.
     */
    public int[] getResolution(Context context) {
        // A value of 0 or below on either side counts as not stored. For example,
        // setResolution(1920, 0) still falls back to the screen size.
        int width = getInt(KEY_RES_WIDTH, 0);
        int height = getInt(KEY_RES_HEIGHT, 0);
        // With a null context there is no fallback, and the stored values come back as they are,
        // such as {0, 0} when nothing was stored.
        if ((width <= 0 || height <= 0) && context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The longer side becomes the width and the shorter the height. A portrait screen of
            // 1080x1920 pixels yields {1920, 1080}, so the fallback is always landscape.
            width = Math.max(metrics.widthPixels, metrics.heightPixels);
            height = Math.min(metrics.widthPixels, metrics.heightPixels);
        }
        return new int[]{width, height};
    }

    public void resetResolution() {
        // After removal, getResolution falls back to the screen size again.
        mPreferences.edit().remove(KEY_RES_WIDTH).remove(KEY_RES_HEIGHT).apply();
    }

    public void setMaxFps(int fps) {
        putInt(KEY_MAX_FPS, fps);
    }

    public int getMaxFps() {
        // 0 when never set; getVideoFps returns the same value.
        return getInt(KEY_MAX_FPS, 0);
    }

    public int getVideoFps() {
        return getMaxFps();
    }

    public void setShowFps(boolean show) {
        mPreferences.edit().putBoolean(KEY_SHOW_FPS, show).apply();
    }

    public boolean isShowFps() {
        // A boolean key, false until setShowFps(true).
        return mPreferences.getBoolean(KEY_SHOW_FPS, false);
    }

    public void setDisplayMode(int mode) {
        putInt(KEY_DISPLAY_MODE, mode);
    }

    public int getDisplayMode() {
        // 0 when unset; getMiRotation returns this same value.
        return getInt(KEY_DISPLAY_MODE, 0);
    }

    /**
     * The settings menu's scale row (0 fit, 1 full screen) sets the display mode.
     */
    public int getMiRotation() {
        return getDisplayMode();
    }

    public void setSurfaceType(int type) {
        putInt(KEY_SURFACE_TYPE, type);
    }

    public int getSurfaceType() {
        // getVideoSurface and getMirrorSurfaceMode both return this value, so video and mirror
        // share one surface setting.
        return getInt(KEY_SURFACE_TYPE, 0);
    }

    public int getVideoSurface() {
        return getSurfaceType();
    }

    public int getMirrorSurfaceMode() {
        return getSurfaceType();
    }

    public void setPlayerType(int type) {
        putInt(KEY_PLAYER_TYPE, type);
    }

    public int getPlayerType() {
        // getPlayerMode returns the same value; 0 when unset.
        return getInt(KEY_PLAYER_TYPE, 0);
    }

    public int getPlayerMode() {
        return getPlayerType();
    }

    /**
     * 0 lets the player be chosen by rule, 1 the system player, 2 the custom one.
     */
    public int getVideoPlayerChoice() {
        return getInt(KEY_VIDEO_PLAYER_CHOICE, 0);
    }

    public int getPlayerChoice() {
        return getVideoPlayerChoice();
    }

    public void setMirrorReconfigMode(int mode) {
        putInt(KEY_MIRROR_RECONFIG, mode);
    }

    public int getMirrorReconfigureMode() {
        // getMirrorReset and isForceResetMirrorPlayer both return this int unchanged, despite the
        // boolean-style name of the second.
        return getInt(KEY_MIRROR_RECONFIG, 0);
    }

    public int getMirrorReset() {
        return getMirrorReconfigureMode();
    }

    public int isForceResetMirrorPlayer() {
        return getMirrorReconfigureMode();
    }

    public int getMirrorCompatibility() {
        return 0;
    }

    public void setMirrorDecoder(int decoder) {
        putInt(KEY_MIRROR_DECODER, decoder);
    }

    public int getMirrorMode() {
        // Reads the key setMirrorDecoder writes.
        return getInt(KEY_MIRROR_DECODER, 0);
    }

    /**
     * Frame format: 0 none, 1000 raw H.264, 1001 YUV.
     */
    public void setFrameFormat(int format) {
        putInt(KEY_FRAME_FORMAT, format);
    }

    public int getMirrorVideoType() {
        // getVideoFrameType and getCaptureMode return this same frame format; 0 when unset.
        return getInt(KEY_FRAME_FORMAT, 0);
    }

    public int getVideoFrameType() {
        return getMirrorVideoType();
    }

    public int getCaptureMode() {
        return getMirrorVideoType();
    }

    /**
     * Frame type: 2000 PCM, 2001 AAC.
     */
    public void setFrameType(int type) {
        putInt(KEY_FRAME_TYPE, type);
    }

    public int getMirrorAudioType() {
        // Reads the audio frame type stored by setFrameType; 0 when unset.
        return getInt(KEY_FRAME_TYPE, 0);
    }

    /**
     * Network delay in ms, as the player's stats last measured it; -1 when unknown.
     */
    public void setNetDelay(int delay) {
        // The int is widened to long and stored with putLong, which matches getNetDelay's getLong.
        putLong(KEY_NET_DELAY, delay);
    }

    public long getNetDelay() {
        return getLong(KEY_NET_DELAY, -1);
    }

    public void setUseLelinkPlayer(boolean use) {
        mPreferences.edit().putBoolean(KEY_USE_LELINK_PLAYER, use).apply();
    }

    public boolean isLelinkPlayerEnabled() {
        // Defaults to true, so the lelink player is used until setUseLelinkPlayer(false).
        return mPreferences.getBoolean(KEY_USE_LELINK_PLAYER, true);
    }

    public boolean isPlayerFeatureEnabled() {
        return false;
    }

    public void setPlayerCacheSize(int size) {
        putInt(KEY_PLAYER_CACHE, size);
    }

    public void setMultipleSpeed(int speed) {
        putInt(KEY_MULTIPLE_SPEED, speed);
    }

    public void setMuteEnable(int enable) {
        putInt(KEY_MUTE_ENABLE, enable);
    }

    public void setDualEnable(int enable) {
        putInt(KEY_DUAL_ENABLE, enable);
    }

    public void setMusicUI(int mode) {
        putInt(KEY_MUSIC_UI, mode);
    }

    /**
     * 1 shows the music UI for audio casts, 0 does not.
     */
    public int getMusicUIMode() {
        // Defaults to 1, so the music UI shows until 0 is stored; getMusicMode returns the same
        // value.
        return getInt(KEY_MUSIC_UI, 1);
    }

    public int getMusicMode() {
        return getMusicUIMode();
    }

    public void setLogo(String logo) {
        putString(KEY_LOGO, logo);
    }

    public void setShow4KVideo(int show) {
        putInt(KEY_SHOW_4K, show);
    }

    /**
     * Reads the key setShow4KVideo writes; 0 when unset.
     */
    public int getShowSkyworthDongle4KVideoTips() {
        return getInt(KEY_SHOW_4K, 0);
    }

    public void setShowHarassMenu(int show) {
        putInt(KEY_HARASS_MENU, show);
    }

    public int getPreemptMenuSwitch() {
        // Reads the key setShowHarassMenu writes; 0 when unset.
        return getInt(KEY_HARASS_MENU, 0);
    }

    public void setCustomerId(String id) {
        putString(KEY_CUSTOMER_ID, id);
    }

    public void setCHFeature(int enable) {
        putInt(KEY_CH_FEATURE, enable);
    }

    public void setDetailCastInfo(int mode) {
        putInt(KEY_DETAIL_CAST_INFO, mode);
    }

    public int getReportMode() {
        // Reads the key setDetailCastInfo writes; 0 when unset.
        return getInt(KEY_DETAIL_CAST_INFO, 0);
    }

    public void saveShowProgress(int show) {
        putInt(KEY_SHOW_PROGRESS, show);
    }

    public int getShowBottomProgress() {
        // 0 when saveShowProgress has never run.
        return getInt(KEY_SHOW_PROGRESS, 0);
    }

    /**
     * The settings row that saveShowProgress writes.
     */
    public int getPreemptBarrage() {
        return getShowBottomProgress();
    }

    public String getHeaderText() {
        return "";
    }

    public String getTitleText() {
        return "";
    }

    public String getTechSupportText() {
        return "";
    }

    public boolean isSpeedTipBackgroundEnabled() {
        return false;
    }

    public void setBlackTipRecord(String record) {
        putString(KEY_BLACK_TIP_RECORD, record);
    }

    public String getBlackTipRecord() {
        // Null until a record is stored.
        return getString(KEY_BLACK_TIP_RECORD, null);
    }

    public void setLastShowTime(long time) {
        putLong(KEY_LAST_SHOW_TIME, time);
    }

    public long getLastShowTime() {
        // 0 when never set.
        return getLong(KEY_LAST_SHOW_TIME, 0);
    }

    // preempt, per net type 100 (cloud) or 101 (local)

    public void setPreemptModel(int mode, int netType) {
        // Each net type has its own key, so setting the mode for 100 leaves the one for 101
        // unchanged.
        putInt(KEY_PREEMPT_MODEL + netType, mode);
    }

    public void setPreemptMode(int mode, int netType) {
        setPreemptModel(mode, netType);
    }

    public int getPreemptModel(int netType) {
        // Returns 0 for any net type never set, including values other than 100 and 101.
        return getInt(KEY_PREEMPT_MODEL + netType, 0);
    }

    public int getValue(int netType) {
        return getPreemptModel(netType);
    }

    // switches: 0 off, anything else on

    public void setADEnable(int enable) {
        putInt(KEY_AD_SWITCH, enable);
    }

    public int getADSwitch() {
        // This switch and the three below default to 1, so ads, data reporting and both logos
        // count as on until 0 is stored.
        return getInt(KEY_AD_SWITCH, 1);
    }

    public void setDataReportEnable(int enable) {
        putInt(KEY_DATA_REPORT_SWITCH, enable);
    }

    public int getDataReportSwitch() {
        return getInt(KEY_DATA_REPORT_SWITCH, 1);
    }

    public void setVideoLogoEnable(int enable) {
        putInt(KEY_VIDEO_LOGO_SWITCH, enable);
    }

    public int getVideoLogoSwitch() {
        return getInt(KEY_VIDEO_LOGO_SWITCH, 1);
    }

    public void setMirrorLogoEnable(int enable) {
        putInt(KEY_MIRROR_LOGO_SWITCH, enable);
    }

    public int getMirrorLogoSwitch() {
        return getInt(KEY_MIRROR_LOGO_SWITCH, 1);
    }

    public int getMirrorSetSwitch() {
        return 1;
    }

    public int getVideoSettingSwitch() {
        return 1;
    }

    public int getFeatureFlag() {
        return 0;
    }

    // cloud cache

    public void setServList(String list) {
        putString(KEY_SERV_LIST, list);
    }

    public String getServList() {
        // Null until a list is cached; the same holds for the switch data and the IM server below.
        return getString(KEY_SERV_LIST, null);
    }

    public void setSwitchData(String data) {
        putString(KEY_SWITCH_DATA, data);
    }

    public String getSwitchData() {
        return getString(KEY_SWITCH_DATA, null);
    }

    public void setIMServer(String server) {
        putString(KEY_IM_SERVER, server);
    }

    public String getIMServer() {
        return getString(KEY_IM_SERVER, null);
    }

    public void setFirstLoginTime(long time) {
        putLong(KEY_FIRST_LOGIN_TIME, time);
    }

    public long getFirstLoginTime() {
        // 0 when no first login time was stored.
        return getLong(KEY_FIRST_LOGIN_TIME, 0);
    }

    public long getLastReportTime() {
        // 0 until resetDailyReportFlag has run once. After that it holds the wall-clock time of
        // the last call, in ms since the epoch.
        return getLong(KEY_LAST_REPORT_TIME, 0);
    }

    /**
     * Marks today's device report as done.
     */
    public void resetDailyReportFlag() {
        // Stores a timestamp rather than a flag, so whether a day has passed must be worked out by
        // comparing dates with it. Changing the device clock shifts the outcome.
        putLong(KEY_LAST_REPORT_TIME, System.currentTimeMillis());
    }

    public long getLastScanTime() {
        return getLong(KEY_LAST_SCAN_TIME, 0);
    }

    public void resetLastScanTime() {
        // Stores the current time in ms, which getLastScanTime then returns.
        putLong(KEY_LAST_SCAN_TIME, System.currentTimeMillis());
    }

    public void onLanDetectFinished() {
        // Stores the time detection finished, in ms since the epoch.
        putLong(KEY_LAN_DETECT_TIME, System.currentTimeMillis());
    }

    /**
     * True until the first auth answer arrives; the server tasks wait on it.
     */
    public boolean isFirstInstall() {
        // Defaults to true, so a fresh file and setAuthPending(true) both read as true; only
        // setAuthPending(false) makes it false.
        return mPreferences.getBoolean(KEY_AUTH_PENDING, true);
    }

    public void setAuthPending(boolean pending) {
        mPreferences.edit().putBoolean(KEY_AUTH_PENDING, pending).apply();
    }

    public void setLanguage(int language) {
        putInt(KEY_LANGUAGE, language);
    }

    /**
     * -1 when none is set, so the system locale applies.
     */
    public int getLanguage() {
        return getInt(KEY_LANGUAGE, -1);
    }
}
