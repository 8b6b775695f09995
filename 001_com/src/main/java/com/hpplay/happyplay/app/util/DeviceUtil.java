package com.hpplay.happyplay.app.util;

import android.graphics.drawable.Drawable;

/**
 * Theme colour and backgrounds of the user-centre and single-content pages; the colours are
 * DeviceUtil2's.
 */
public class DeviceUtil {

    public static int getThemeColor() {
        return DeviceUtil2.getThemeColor();
    }

    /**
     * All three backgrounds build a new drawable on each call, so callers never share one
     * instance.
     */
    public static Drawable getAdBackground() {
        return DeviceUtil2.getButtonBackground();
    }

    public static Drawable getUserCenterBackground() {
        return DeviceUtil2.getButtonBackground();
    }

    public static Drawable getLoginBackground() {
        return DeviceUtil2.getButtonBackground();
    }
}
