/*
 * Picks a device model string: on Hisense or Changhong hardware it reads a vendor system property,
 * and otherwise, or when that property is empty, it uses Build.MODEL.
 */
package com.hpplay.common2.utils;

import android.os.Build;
import android.text.TextUtils;

public class ModelUtil {
    private static final String TAG = "ModelUtil";
    public static final String MANUFACTURER_HISENSE = "hisense";
    public static final String MANUFACTURER_CHANGHONG = "changhong";

    public static String getMode() {
        String mode = "";
        // The manufacturer match is a case-insensitive substring test, so a value like "Hisense
        // Co" also qualifies; Hisense is checked before Changhong.
        if (Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_HISENSE)) {
            mode = getHisenseModel();
        } else if (Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_CHANGHONG)) {
            mode = getChanghongModel();
        }

        LeLog.i(TAG, "Build.MANUFACTURER: " + Build.MANUFACTURER + " -- Model: " + mode + " -- Build.MODEL: " + Build.MODEL);
        // TextUtils.isEmpty also treats null as empty, so a null property result falls back to
        // Build.MODEL as well.
        if (TextUtils.isEmpty(mode)) {
            mode = Build.MODEL;
        }
        return mode;
    }

    public static String getHisenseModel() {
        return DeviceUtil.getProperty("ro.product.hisense.model");
    }

    public static String getChanghongModel() {
        return DeviceUtil.getProperty("sys.model.types");
    }
}
