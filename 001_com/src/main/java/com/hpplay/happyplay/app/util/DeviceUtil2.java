package com.hpplay.happyplay.app.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import com.hpplay.common.utils.DeviceUtil;

/**
 * What the device is, and the theme colours and backgrounds the pages draw with.
 */
public class DeviceUtil2 {
    /**
     * Opaque ARGB. Theme, progress and focus colour all return it, so changing it recolours all
     * three.
     */
    private static final int THEME_COLOR = 0xFF1E88E5;
    /**
     * White with alpha 0x33, which is 51 of 255 or about 20%. It is the unfocused fill of buttons
     * and text fields.
     */
    private static final int NORMAL_COLOR = 0x33FFFFFF;

    /** The boot receiver starts the server after a short delay, once the system has settled. */
    public static boolean shouldDelayStart() {
        return true;
    }

    public static boolean isTvDevice() {
        UiModeManager manager = (UiModeManager) AppUtils.getAppContext().getSystemService(Context.UI_MODE_SERVICE);
        // A missing UI mode service counts as not a TV.
        return manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** A box that drives a separate screen, as its build characteristics say. */
    public static boolean isSetTopBox() {
        // This DeviceUtil is the imported common-utils one, not this package's DeviceUtil.
        String characteristics = DeviceUtil.getProperty("ro.build.characteristics");
        // A substring match, so any value containing "box" counts. A missing property counts as
        // not a box.
        return characteristics != null && characteristics.contains("box");
    }

    public static boolean isSlideHideEnabled() {
        return true;
    }

    public static boolean isDeviceEntryEnabled() {
        return true;
    }

    public static boolean isDebug() {
        // Reads the runtime flag on every call, so the answer follows later changes.
        return AppConfig.isDebug;
    }

    public static boolean isChannelInfoShown() {
        return true;
    }

    public static boolean shouldShowHints() {
        return true;
    }

    /** Position 0 of the surface type list. */
    public static int getDefaultSurfaceType() {
        return 0;
    }

    public static int getThemeColor() {
        return THEME_COLOR;
    }

    public static int getProgressColor() {
        return THEME_COLOR;
    }

    public static int getFocusColor() {
        return THEME_COLOR;
    }

    public static Drawable getItemBackground() {
        // Clear when unfocused, where buttons keep a faint fill.
        return DrawableUtil.createStateBackground(THEME_COLOR, 0);
    }

    public static Drawable getButtonBackground() {
        return DrawableUtil.createStateBackground(THEME_COLOR, NORMAL_COLOR);
    }

    public static Drawable getEditTextBackground() {
        return DrawableUtil.createStateBackground(THEME_COLOR, NORMAL_COLOR);
    }
}
