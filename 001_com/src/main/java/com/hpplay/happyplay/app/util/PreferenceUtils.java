/*
 * Each call looks up the private preferences file by name through the app context instead of
 * holding it, and every write goes through apply.
 */
package com.hpplay.happyplay.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store. SpUtil reads and writes the same file, so a value put through one is
 * read through the other.
 */
public class PreferenceUtils {
    private static final String SP_NAME = "happyplay_config";

    /**
     * The platform caches the preferences instance per name, so this lookup on every call is
     * cheap; MODE_PRIVATE keeps the file to this app.
     */
    private static SharedPreferences getSp() {
        return AppUtils.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getSp().getLong(key, defValue);
    }

    /**
     * apply updates the in-memory values at once, so a read right after sees them, and writes the
     * file in the background.
     */
    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }
}
