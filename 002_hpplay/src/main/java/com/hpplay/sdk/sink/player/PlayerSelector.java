/*
 * Decides three things from device properties, stored preferences, cloud config and files on disk:
 * which player type code a stream uses, whether the system or the ijk player handles a URL, and
 * whether decoding goes through a GL surface. getPlayerType and isIjkMediaPlayer each walk an
 * ordered chain in which the first matching rule returns, with explicit user or cloud settings
 * checked before device rules. isIjkMediaPlayer rewrites the URL in place through normalizeUrl
 * before any URL test, so callers see the changed OutParameters. isDecoderGLSurface combines the
 * per-device isPreferGLSurfaceView checks with a config override and a final exclusion list.
 */
package com.hpplay.sdk.sink.player;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.sdk.sink.bean.cloud.PlayerConfigBean;
import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.feature.PlayerConfigManager;
import com.hpplay.sdk.sink.loader.LibLoader;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.io.File;

public class PlayerSelector {
    private static final String TAG = "PlayerType";
    public static final String TCL_MODEL = "TCL-CN-MS848C-P5";
    public static final String ROWA_MODEL = "ROWA-CN-MS828-UX1600-CUD";
    private static final String CUSTOM_SCHEME = "customscheme://";
    private static final String STREAMING_SCHEME = "streaming://";
    private static final String WCVIDEO_SCHEME = "wcvideo://";
    private static final String WCPLAYERSTREAM_SCHEME = "wcplayerstream://";
    private static final String RTDATA_SCHEME = "RTDATA://";
    private static final String HTTP_PREFIX = "http://";
    private static final String LOOPBACK_IP_SUFFIX = "://127.0.0.1";
    private static final String LOCALHOST_SUFFIX = "://localhost";
    /**
     * Decoder names are lowercased once here so they can be compared with equals or startsWith
     * against lowercased device strings, as isIjkMediaPlayer and isPreferGLSurfaceViewMirror do.
     */
    public static final String MTK_AVC_DECODER = "omx.mtk.video.decoder.avc".toLowerCase();
    public static final String HISI_DECODER = "OMX.hisi.video.decoder".toLowerCase();
    public static final String MS_AVC_DECODER = "OMX.MS.AVC.Decoder".toLowerCase();
    public static final String AMLOGIC_AVC_DECODER = "OMX.amlogic.avc.decoder".toLowerCase();
    public static final String AMLOGIC_AVC_AWESOME_DECODER = "OMX.amlogic.avc.decoder.awesome".toLowerCase();
    public static final String QCOM_AVC_DECODER = "OMX.qcom.video.decoder.avc".toLowerCase();
    public static final String REALTEK_DECODER = "OMX.realtek.video.dec".toLowerCase();
    public static final String RTK_DECODER = "OMX.RTK.video.decoder".toLowerCase();
    public static final String ROCKCHIP_AVC_DECODER = "OMX.rk.video_decoder.avc".toLowerCase();
    public static final String HANTRO_DECODER = "OMX.hantro.81x0.video.decoder".toLowerCase();
    public static final String ACTION_DECODER = "OMX.Action.Video.Decoder".toLowerCase();
    public static final String GOOGLE_DECODER_PREFIX = "OMX.google.".toLowerCase();
    public static final String ALLWINNER_AVC_DECODER = "OMX.allwinner.video.decoder.avc".toLowerCase();

    /**
     * Priority order: mime type 101 forces 35. Next the stored player mode decides: 1 gives 31, 3
     * gives 55, and 4 gives the native-library type when one is present. Then the cloud mpt value
     * is used if it is 31, 41, 42 or 55, and then two device checks force 31. Last comes the
     * native-library type or 31 for the app matched by isHappyPlayApp, and the mirror-library type
     * for any other app.
     */
    public static int getPlayerType(Context context, OutParameters outParameters) {
        int playerType;
        if (outParameters.mimeType == 101) {
            playerType = 35;
        } else {
            switch (Preference.getInstance().getPlayerMode()) {
                case 1:
                    SinkLog.i(TAG, "getPlayerType system a ");
                    return 31;
                case 3:
                    SinkLog.i(TAG, "getPlayerType hisi a ");
                    return 55;
                // Mode 4 has no return of its own when the app check fails or no native library is
                // found, so control leaves the switch and continues to the cloud config.
                case 4:
                    if (FeatureUtil.isHappyPlayApp(context)) {
                        int nativeLibPlayerType = getNativeLibPlayerType();
                        if (nativeLibPlayerType != -1) {
                            SinkLog.i(TAG, "getPlayerType all winner a ");
                            return nativeLibPlayerType;
                        }
                    }
            }

            // Cloud config is read only after the stored mode gave no answer; a null config skips
            // straight to the device checks.
            PlayerConfigBean.DataEntity playerConfig = PlayerConfigManager.getInstance().getConfig();
            if (playerConfig != null) {
                // Any other mpt value, such as 0, is ignored and selection falls through to the
                // device rules.
                switch (playerConfig.mpt) {
                    case 31:
                    case 41:
                    case 42:
                    case 55:
                        SinkLog.i(TAG, "getPlayerType s ");
                        return playerConfig.mpt;
                }
            }

            if (FeatureUtil.isChangHongHisi551()) {
                return 31;
            }

            if ("Hisilicon".equalsIgnoreCase(Build.MANUFACTURER) && "V6".equals(Session.getInstance().getModel())) {
                return 31;
            }

            if (FeatureUtil.isHappyPlayApp(context)) {
                int nativeLibPlayerType = getNativeLibPlayerType();
                // Example: on API 19 or later without libhpplayvideo19.so, getNativeLibPlayerType
                // gives -1 and the result is 31.
                playerType = nativeLibPlayerType != -1 ? nativeLibPlayerType : 31;
            } else {
                playerType = getMirrorPlayerType(context);
            }
        }
        return playerType;
    }

    /**
     * Returns 42 on API 19 or later only if libhpplayvideo19.so is in the app lib path, and 41
     * below API 19 only if libhpplayvideo.so is there; otherwise -1. On API 19 or later the older
     * library file is never consulted.
     */
    private static int getNativeLibPlayerType() {
        if (Build.VERSION.SDK_INT >= 19) {
            String lib64 = ContextPath.getPath("lib");
            String libPath64 = ContextPath.jointPath(lib64, "libhpplayvideo19.so");
            if (new File(libPath64).exists()) {
                return 42;
            }
        } else {
            String alPlayLib = ContextPath.getPath("lib");
            String libPath = ContextPath.jointPath(alPlayLib, "libhpplayvideo.so");
            if (new File(libPath).exists()) {
                return 41;
            }
        }
        return -1;
    }

    /**
     * Defaults to 31 and returns 55 only on API 23 or lower when /system/lib/libskyplaymirror.so
     * exists, so newer API levels always get 31.
     */
    private static int getMirrorPlayerType(Context context) {
        int playerType = 31;
        if (Build.VERSION.SDK_INT <= 23) {
            String lib = "/system/lib/";
            String libPath = lib + "libskyplaymirror.so";
            File file = new File(libPath);
            if (file.exists()) {
                playerType = 55;
            }
        }
        return playerType;
    }

    /**
     * The probe runs only below API 21; otherwise the result is false. The init rc files are
     * checked in the order sun5i, sun6i, sun7i, sun8i, sun9i, sun4i, the first existing one
     * decides, and if none exists the result stays false.
     */
    public static boolean isAllWinnerDevice() {
        boolean allWinner = false;
        if (Build.VERSION.SDK_INT < 21) {
            String sun5iPath = "/init.sun5i.rc";
            String sun6iPath = "/init.sun6i.rc";
            String sun7iPath = "/init.sun7i.rc";
            String sun8iPath = "/init.sun8i.rc";
            String sun9iPath = "/init.sun9i.rc";
            String sun4iPath = "/init.sun4i.rc";

            if (new File(sun5iPath).exists()) {
                allWinner = false;
            } else if (new File(sun6iPath).exists()) {
                String version = DeviceUtil.getProperty("ro.product.firmware");
                String swversion = DeviceUtil.getProperty("ro.sw.version");
                // sun6i counts as true unless the firmware property starts with one of the listed
                // prefixes and ro.sw.version is the literal text NULL; both must hold for false.
                if ((version.startsWith("v0.1")
                        || version.startsWith("v0.2")
                        || version.startsWith("v0.42")
                        || version.startsWith("v0.4")
                        || version.startsWith("v0.8"))
                        && swversion.equals("NULL")) {
                    allWinner = false;
                } else {
                    allWinner = true;
                }
            } else if (new File(sun7iPath).exists()) {
                String version = DeviceUtil.getProperty("ro.product.firmware");
                String swversion = DeviceUtil.getProperty("ro.sw.version");
                // Example: firmware v1.1 with ro.sw.version NULL gives false, a v4.4 prefix gives
                // false whatever ro.sw.version is, and v1.3 gives true.
                if ((version.startsWith("v1.2")
                        || version.startsWith("v1.1")
                        || version.startsWith("v1.0")
                        || version.startsWith("v0.9")
                        || version.startsWith("v0.8")
                        || version.startsWith("v0.82")
                        || version.startsWith("v0.6")
                        || version.startsWith("v0.4")
                        || version.startsWith("v0.2"))
                        && swversion.equals("NULL")) {
                    allWinner = false;
                } else if (version.startsWith("v4.4")) {
                    allWinner = false;
                } else {
                    allWinner = true;
                }
            } else if (new File(sun8iPath).exists()) {
                allWinner = true;
            } else if (new File(sun9iPath).exists()) {
                allWinner = true;
            } else if (new File(sun4iPath).exists()) {
                allWinner = false;
            }
        }
        return allWinner;
    }

    public static boolean isZls73gihFirmware() {
        String v = DeviceUtil.getProperty("ro.build.firmwaretag");
        // A null tag gives false, and the match ignores case because the tag is lowercased before
        // the prefix test, so ZLS73GIH_x matches.
        return v != null && v.toLowerCase().startsWith("zls73gih");
    }

    /**
     * True only when all three hold: the manufacturer starts with the given prefix ignoring case,
     * the API level is below 21, and the firmware tag check passes. An empty manufacturer
     * short-circuits to false.
     */
    public static boolean isChangHongMstar648() {
        return !TextUtils.isEmpty(Build.MANUFACTURER)
                && Build.MANUFACTURER.toLowerCase().startsWith("changhong")
                && Build.VERSION.SDK_INT < 21 && isZls73gihFirmware();
    }

    /**
     * True only for the one listed model name, compared ignoring case, on exactly API 19; every
     * other device or API level gets false.
     */
    public static boolean isPreferGLSurfaceViewSystemPlayer() {
        if ("Konka Android TV 2969".equalsIgnoreCase(Session.getInstance().getModel())) {
            if (Build.VERSION.SDK_INT == 19) {
                SinkLog.i(TAG, "isPreferGLSurfaceViewSystemPlayer Konka Android TV 2969");
                return true;
            }
        }
        return false;
    }

    /**
     * Two exact combinations return true: one model on API 19, and one manufacturer and model pair
     * on API 22, both compared ignoring case.
     */
    public static boolean isPreferGLSurfaceViewIjkPlayer() {
        String model = Session.getInstance().getModel();
        if ("Konka Android TV 2969".equalsIgnoreCase(model) && Build.VERSION.SDK_INT == 19) {
            SinkLog.i(TAG, "isPreferGLSurfaceViewIjkPlayer Konka Android TV 2969");
            return true;
        } else if ("amlogic".equalsIgnoreCase(Build.MANUFACTURER)
                && "L6_H".equalsIgnoreCase(model) && Build.VERSION.SDK_INT == 22) {
            SinkLog.i(TAG, "isPreferGLSurfaceViewIjkPlayer L6_H");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rules are tried in order and the first match returns true; if none matches, the method logs
     * and returns false. The rules mix model, manufacturer, a vendor property, client type and the
     * string from getDeviceMac, which is compared against decoder-name constants.
     */
    public static boolean isPreferGLSurfaceViewMirror(Context context) {
        String model = Session.getInstance().getModel();
        String deviceMac = Session.getInstance().getDeviceMac();
        boolean nonStandardAllWinner = isAllWinnerDevice();

        if (nonStandardAllWinner) {
            SinkLog.i(TAG, "isPreferGLSurfaceViewMirror is all winner");
            return true;
        } else if (ROCKCHIP_AVC_DECODER.equalsIgnoreCase(deviceMac) && Build.VERSION.SDK_INT == 22) {
            return true;
        } else {
            String hisense = DeviceUtil.getProperty("ro.product.hisense.model");
            if (TextUtils.equals("HZ32E35A", hisense)) {
                SinkLog.i(TAG, "isPreferGLSurfaceViewMirror HZ32E35A");
                return true;
            }
            if (TextUtils.equals("43Q5N", model) && !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().contains("changhong")) {
                SinkLog.i(TAG, "isPreferGLSurfaceViewMirror changhong 43Q5N");
                return true;
            }
            if (isChangHongMstar648()) {
                SinkLog.i(TAG, "isPreferGLSurfaceViewMirror is ChangHongMstar648Machine");
                return true;
            }
            String clientType = Session.getInstance().getClientType(context);
            // Client type is matched exactly and case-sensitively against the two model constants.
            if (TextUtils.equals(clientType, TCL_MODEL) || TextUtils.equals(clientType, ROWA_MODEL)) {
                SinkLog.i(TAG, "isPreferGLSurfaceViewMirror tcl " + clientType);
                return true;
            }

            // This is a prefix test on the lowercased getDeviceMac value, so any decoder name
            // beginning with HISI_DECODER qualifies on that board model.
            if ("Hi3798CV200".equalsIgnoreCase(Build.MODEL) && deviceMac.toLowerCase().startsWith(HISI_DECODER)) {
                SinkLog.i(TAG, "isPreferGLSurfaceViewMirror  Hi3798CV200 true");
                return true;
            }

            if ("haier".equalsIgnoreCase(Build.MANUFACTURER) && "Haier_T962_4GenS".equalsIgnoreCase(model) && Build.VERSION.SDK_INT == 22) {
                SinkLog.i(TAG, "isPreferGLSurfaceViewMirror Haier_T962_4GenS");
                return true;
            }

            if (FeatureUtil.isChangHong638()) {
                SinkLog.i(TAG, "isPreferGLSurfaceViewMirror changhong 638 on");
                return true;
            }

            if (TextUtils.equals("X4-40C", model)
                    && !TextUtils.isEmpty(Build.MANUFACTURER)
                    && Build.MANUFACTURER.toLowerCase().contains("mstar semiconductor,inc.") &&
                    Build.VERSION.SDK_INT <= 19) {
                SinkLog.i(TAG, "isPreferGLSurfaceViewMirror letv X4-40C");
                return true;
            }

            SinkLog.i(TAG, "isPreferGLSurfaceView return false");
            return false;
        }
    }

    /**
     * Decision order: if GlDecoderSurface is unsupported the result is false. For playerType 3, a
     * stored mirror surface mode of 1 or 2 decides. Next the cloud value for the type decides (spv
     * for 1, pv for 2, mv for 3), where 2 means true and 1 means false. After that come the device
     * preference check and the exclusion list. Example: playerType 2 with config pv 0 on a device
     * not preferring GL gives false.
     */
    public static boolean isDecoderGLSurface(Context context, int playerType) {

        if (!GlDecoderSurface.isSupported()) {
            return false;
        }

        if (playerType == 3) {
            // Only mirror playback (type 3) reads the stored surface mode; any other mode value,
            // such as 0, defers to the config.
            switch (Preference.getInstance().getMirrorSurfaceMode()) {
                case 1:
                    return false;
                case 2:
                    return true;
            }
        }

        PlayerConfigBean.DataEntity playerConfig = PlayerConfigManager.getInstance().getConfig();

        if (playerConfig != null) {
            // v stays 0 for player types other than 1 to 3, so the config cannot decide them and
            // they go on to the checks below.
            int v = 0;
            switch (playerType) {
                case 1:
                    v = playerConfig.spv;
                    break;
                case 2:
                    v = playerConfig.pv;
                    break;
                case 3:
                    v = playerConfig.mv;
                    break;
            }
            switch (v) {
                case 2:
                    return true;
                case 1:
                    return false;
            }
        }

        // Types other than 1, 2 and 3 skip the preference checks and go straight to the exclusion
        // list, so they return true unless excluded.
        switch (playerType) {
            case 1:
                if (!isPreferGLSurfaceViewSystemPlayer()) {
                    return false;
                }
                break;
            case 2:
                if (!isPreferGLSurfaceViewIjkPlayer()) {
                    return false;
                }
                break;
            case 3:
                if (!isPreferGLSurfaceViewMirror(context)) {
                    return false;
                }
                break;
        }

        // The exclusion list applies only once the preference checks pass; a config value of 2 or
        // a mirror surface mode of 2 returns true before reaching it.
        final String decoder = Session.getInstance().getDeviceMac();
        if (RTK_DECODER.equalsIgnoreCase(decoder)) {
            SinkLog.i(TAG, "isDecoderGLSurface RTK");
            return false;
        }
        String model = Session.getInstance().getModel();
        if ("AOSP on p331".equalsIgnoreCase(model)) {
            SinkLog.i(TAG, "isDecoderGLSurface AOSP on p331");
            return false;
        }
        if ("ZIDOO_X6 Pro".equalsIgnoreCase(model)) {
            SinkLog.i(TAG, "isDecoderGLSurface ZIDOO_X6 Pro");
            return false;
        }
        if ("Q0101".equalsIgnoreCase(model)) {
            SinkLog.i(TAG, "isDecoderGLSurface Q0101");
            return false;
        }

        return true;
    }

    // Maps custom schemes to http and loopback hosts to the sender's IP
    public static void normalizeUrl(OutParameters outParameters) {
        // Null or empty URLs and ad streams are left untouched.
        if (!TextUtils.isEmpty(outParameters.url)) {
            if (!outParameters.isAD) {
                if (outParameters.url.startsWith(CUSTOM_SCHEME)) {
                    outParameters.url = outParameters.url.replace(CUSTOM_SCHEME, HTTP_PREFIX);
                }

                if (outParameters.url.startsWith(STREAMING_SCHEME)) {
                    outParameters.url = outParameters.url.replace(STREAMING_SCHEME, HTTP_PREFIX);
                }

                if (outParameters.url.startsWith(WCVIDEO_SCHEME)) {
                    outParameters.url = outParameters.url.replace(WCVIDEO_SCHEME, HTTP_PREFIX);
                }

                if (outParameters.url.startsWith(WCPLAYERSTREAM_SCHEME)) {
                    outParameters.url = outParameters.url.replace(WCPLAYERSTREAM_SCHEME, HTTP_PREFIX);
                }

                if (outParameters.url.startsWith(RTDATA_SCHEME)) {
                    outParameters.url = outParameters.url.replace(RTDATA_SCHEME, HTTP_PREFIX);
                }

                final String IP_SUFFIX = "://" + outParameters.sourceIp;
                if (outParameters.url.contains(LOOPBACK_IP_SUFFIX)) {
                    outParameters.url = outParameters.url.replace(LOOPBACK_IP_SUFFIX, IP_SUFFIX);
                }

                if (outParameters.url.contains(LOCALHOST_SUFFIX)) {
                    outParameters.url = outParameters.url.replace(LOCALHOST_SUFFIX, IP_SUFFIX);
                }
            }
        }
    }

    /**
     * Returns true to pick the ijk player and false for the system player. Missing ffmpeg forces
     * false, and an unsupported playback rate with a positive speed forces true. Otherwise
     * playerChoice 1 or 2 decides, and ads stop with false. Non-ad streams then check, in order,
     * an AES entry, a local URL, a protocol-2 master playlist, the stored preference, request
     * headers, cloud pt, device rules and finally isIjkUrl.
     */
    public static boolean isIjkMediaPlayer(Context context, OutParameters outParameters) {
        boolean ijkMediaPlayer = false;

        // This runs first and mutates outParameters.url, so every later URL test, and the caller,
        // sees the rewritten URL.
        normalizeUrl(outParameters);

        // Without the ffmpeg library nothing else is consulted, and the method falls through to
        // return false.
        if (!LibLoader.isFfmpegExists(context)) {
            SinkLog.i(TAG, "load ijk fail, have to use system player");
        } else if (!PlayerRate.isSupported() && outParameters.playSpeed > 0) {
            SinkLog.i(TAG, "isIjkMediaPlayer playSpeed: " + outParameters.playSpeed);
            return true;
        } else {
            switch (outParameters.playerChoice) {
                case 1:
                    SinkLog.w(TAG, "isIjkMediaPlayer playerChoice system");
                    return false;
                case 2:
                    SinkLog.w(TAG, "isIjkMediaPlayer playerChoice lebo");
                    return true;
            }
            if (!outParameters.isAD) {
                // A non-null result from the parser for this urlID with mode 1 selects the ijk
                // player before any preference is read.
                if (Session.getInstance().getParser(context).getAesByMode(outParameters.urlID, 1) != null) {
                    SinkLog.i(TAG, "isIjkMediaPlayer aes");
                    return true;
                }

                if (SinkUtils.isLocalUrl(outParameters.url)) {
                    // Local URLs go to the ijk player except on devices matched by isChangHong638.
                    if (FeatureUtil.isChangHong638()) {
                        SinkLog.i(TAG, "isIjkMediaPlayer changhong 638 system player");
                        return false;
                    }
                    SinkLog.i(TAG, "isIjkMediaPlayer isLocalURL");
                    return true;
                }

                if (outParameters.protocol == 2 && outParameters.url.contains("handle_master.m3u8")) {
                    SinkLog.i(TAG, "isIjkMediaPlayer yutube url:" + outParameters.url);
                    return true;
                }

                // A stored player type of 1 or 2 overrides every rule below it; any other value
                // continues.
                if (Preference.getInstance().getPlayerType() == 1) {
                    return false;
                } else if (Preference.getInstance().getPlayerType() == 2) {
                    return true;
                }

                // Even a single request header sends playback to the ijk player.
                if (outParameters.headers != null && outParameters.headers.size() > 0) {
                    SinkLog.i(TAG, "isIjkMediaPlayer url header");
                    return true;
                }

                PlayerConfigBean.DataEntity playerConfig = PlayerConfigManager.getInstance().getConfig();

                // 云端设置，播放视屏的时候使用哪一个播放器
                // 0 默认，1 系统播放器 2 ijk播放器
                if (playerConfig != null) {
                    switch (playerConfig.pt) {
                        case 1:
                            return false;
                        case 2:
                            return true;
                    }
                }

                Session session = Session.getInstance();
                String deviceMac = session.getDeviceMac();
                String model = session.getModel();
                SinkLog.i(TAG, "isIjkMediaPlayer codec: " + deviceMac);

                // Only an exact match of the lowercased codec string with MTK_AVC_DECODER below
                // API 21 forces the system player here.
                if (deviceMac.toLowerCase().equals(MTK_AVC_DECODER) && Build.VERSION.SDK_INT < 21) {
                    SinkLog.i(TAG, "mtk use system player");
                    return false;
                }

                if ("hisense".equalsIgnoreCase(Build.MANUFACTURER)) {
                    SinkLog.i(TAG, "hisense platform");
                }

                if ("sharp".equalsIgnoreCase(Build.MANUFACTURER) && "LCD-xxGAE7A".equalsIgnoreCase(model)
                        && outParameters.url.contains("iqiyi.com")) {
                    SinkLog.i(TAG, "SHARP LCD-xxGAE7A");
                    return true;
                }

                if ("phicomm".equalsIgnoreCase(Build.MANUFACTURER) && outParameters.url.contains("qq.com")) {
                    SinkLog.i(TAG, "isIjkMediaPlayer phicomm");
                    return false;
                }

                if ("17TV 55i2".equalsIgnoreCase(model)) {
                    SinkLog.i(TAG, "isIjkMediaPlayer 17TV 55i2");
                    return true;
                }

                if("MiBOX4".equalsIgnoreCase(model)){
                    return true;
                }

                if ("Hisilicon".equalsIgnoreCase(Build.MANUFACTURER) && "EGREAT_A5_CN".equalsIgnoreCase(model)
                        && Build.VERSION.SDK_INT == 22) {
                    SinkLog.i(TAG, "isIjkMediaPlayer EGREAT_A5_CN");
                    return true;
                }

                // This is the last rule: if no earlier rule returned and the URL does not match
                // here, the result stays false.
                if (PlayerSelector.isIjkUrl(outParameters.url)) {
                    SinkLog.i(TAG, "isIjkMediaPlayer ijk");
                    return true;
                }
            }
        }
        return ijkMediaPlayer;
    }

    public static boolean isIjkUrl(final String url) {
        final String aliUrl = "rtmp://";
        return (url.startsWith("https://")
                || url.startsWith(aliUrl)
                || (url.startsWith(HTTP_PREFIX) && (url.contains("acfun.cn")
                || url.contains("acgvideo.com")
                || url.contains("17sysj.com")
                || url.contains("d.pcs.baidu.com")
                || url.contains("huya.com")))
                || url.contains(".concat"));
    }

}
