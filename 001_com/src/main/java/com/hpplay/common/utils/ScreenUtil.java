/*
 * Each getter reads a new DisplayMetrics from the default display on every call, with nothing
 * cached, so a call after rotation returns width and height swapped.
 */
package com.hpplay.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Size and density of the whole display, system bars included.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    public static int getDensityDpi(Context context) {
        return getMetrics(context).densityDpi;
    }

    /**
     * A context that returns no window service gives null here, and the getter then throws a
     * NullPointerException.
     */
    private static DisplayMetrics getMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
