package com.hpplay.happyplay.app.util;

public class ResourceUtil {
    private static final String TAG = "ResourceUtil";

    /**
     * The dimension resource's size in whole pixels, or 0 when it can't be read.
     */
    public static int getInt(int id) {
        try {
            // Rounds to whole pixels and keeps at least 1 for a non-zero size, so 0.4 gives 1. A
            // resource that is not a dimension lands in the catch.
            return AppUtils.getAppContext().getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            Logger.w(TAG, e);
            return 0;
        }
    }
}
