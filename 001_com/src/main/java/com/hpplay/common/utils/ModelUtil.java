/*
 * Resolves a device model name: for manufacturers whose name contains "hisense" or "changhong" in
 * any case, it reads a vendor-specific system property through DeviceUtil, otherwise it uses
 * Build.MODEL.
 */
package com.hpplay.common.utils;

import android.os.Build;
import android.text.TextUtils;

import com.hpplay.common2.utils.LeLog;

public class ModelUtil {
    private static final String TAG = "ModelUtil";
    public static final String MANUFACTURER_HISENSE = "hisense";
    public static final String MANUFACTURER_CHANGHONG = "changhong";

    public static String getMode() {
        String model = "";
        // Hisense is tested first, so a manufacturer name containing both words uses the Hisense
        // property.
        if (Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_HISENSE)) {
            model = getHisenseModel();
        } else if (Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_CHANGHONG)) {
            model = getChanghongModel();
        }
        LeLog.i(TAG, "Build.MANUFACTURER: " + Build.MANUFACTURER
                + " -- Model: " + model + " -- Build.MODEL: " + Build.MODEL);
        // TextUtils.isEmpty treats null as empty, so a null or empty vendor property also falls
        // back to Build.MODEL.
        return TextUtils.isEmpty(model) ? Build.MODEL : model;
    }

    public static String getHisenseModel() {
        return DeviceUtil.getProperty("ro.product.hisense.model");
    }

    public static String getChanghongModel() {
        return DeviceUtil.getProperty("sys.model.types");
    }
}
