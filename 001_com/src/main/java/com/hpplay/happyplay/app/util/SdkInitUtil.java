package com.hpplay.happyplay.app.util;

import com.hpplay.happyplay.aw.manager.CastServerHelper;
import com.hpplay.happyplay.aw.manager.LelinkApi;

/**
 * The settings pages' SDK options. Options the SDK keeps and reports back in ServerInfo (player
 * and surface type, resolution, fps, mirror reset) go straight to it through LelinkApi; the rest
 * are kept in the app's settings, where the pages read them back, and init() hands the mirror
 * source to the SDK before every cold start.
 */
public class SdkInitUtil {
    private static final String TAG = "SdkInitUtil";

    private static LelinkApi getApi() {
        return CastServerHelper.createInstance();
    }

    public static void init() {
        // -1 marks a source never chosen, and then nothing is sent to the SDK.
        int mirrorSource = PreferenceUtils.getInt(ConfigKeys.MIRROR_SOURCE_KEY, -1);
        Logger.i(TAG, "init mirrorSource: " + mirrorSource);
        if (mirrorSource >= 0) {
            getApi().setCacheSize(mirrorSource);
        }
    }

    public static void restartServer() {
        Logger.i(TAG, "restartServer");
        // Stop comes first, so the start that follows begins from a stopped server.
        getApi().stopServer();
        AppUtils.startServer();
    }

    public static void setPlayerType(int type) {
        getApi().setQualityLevel(type);
    }

    public static void setSurfaceType(int type) {
        getApi().setDisplayMode(type);
    }

    /**
     * @param resolution "width*height"
     */
    public static void setResolution(String resolution) {
        // Expects "1920*1080": split on a literal asterisk, with each side trimmed. A null
        // argument throws here, before the try.
        String[] size = resolution.trim().split("\\*");
        // A missing or non-numeric side, as in "1920" or "a*b", is logged and nothing reaches the
        // SDK.
        try {
            getApi().setResolution(Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim()));
        } catch (Exception e) {
            Logger.w(TAG, "setResolution " + resolution + " " + e);
        }
    }

    public static void setShowFps(boolean show) {
        getApi().setAudioEnabled(show);
    }

    public static void setMaxFps(int fps) {
        getApi().setFrameRate(fps);
    }

    public static void setForceResetMirrorPlayer(int mode) {
        getApi().setBitrate(mode);
    }

    public static void setMirrorSource(int source) {
        // Saved before it is sent, so init() can send it again on the next cold start.
        PreferenceUtils.putInt(ConfigKeys.MIRROR_SOURCE_KEY, source);
        getApi().setCacheSize(source);
    }

    /**
     * @param save whether the type is kept in the settings
     */
    public static void setSdkDomainType(int type, boolean save) {
        // With save false this does nothing at all; the type is not sent to the SDK here.
        if (save) {
            PreferenceUtils.putInt(ConfigKeys.SDK_DOMAIN_TYPE_KEY, type);
        }
    }

    public static void setAirplayHelperStatus(int status) {
        PreferenceUtils.putInt(ConfigKeys.AIRPLAY_HELPER_STATUS_KEY, status);
    }

    public static void setVideoSurfaceType(int type) {
        PreferenceUtils.putInt(ConfigKeys.VIDEO_SURFACE_TYPE_KEY, type);
    }

    public static void setMirrorStandard(int standard) {
        PreferenceUtils.putInt(ConfigKeys.MIRROR_STANDARD_KEY, standard);
    }
}
