/*
 * Each method delegates to PreferenceUtils with the same arguments, so keys, defaults and
 * apply-based writes are shared; an int put here reads back through PreferenceUtils.getInt, and
 * reading a key as a different type than it was stored throws ClassCastException.
 */
package com.hpplay.happyplay.app.util;

/**
 * The settings store under the names the managers call; it is PreferenceUtils' store.
 */
public class SpUtil {

    public static String getString(String key, String defValue) {
        return PreferenceUtils.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        PreferenceUtils.putString(key, value);
    }

    public static int getInt(String key, int defValue) {
        return PreferenceUtils.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        PreferenceUtils.putInt(key, value);
    }

    public static long getLong(String key, long defValue) {
        return PreferenceUtils.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        PreferenceUtils.putLong(key, value);
    }
}
