/*
 * Views get a plain colour fill, or the item background whose focused and pressed states
 * DeviceUtil2 builds.
 */
package com.hpplay.happyplay.app.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

    public static Drawable getColorDrawable(int color) {
        return new ColorDrawable(color);
    }

    public static Drawable getItemBackground() {
        return DeviceUtil2.getItemBackground();
    }
}
