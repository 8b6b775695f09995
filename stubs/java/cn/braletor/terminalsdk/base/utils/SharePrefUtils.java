package cn.braletor.terminalsdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.braletor.terminalsdk.base.CibnBase;

/**
 * Stand-in for the licence provider SDK's stored settings (such as the channel code that
 * CibnBase.init keeps), in the app's shared preferences.
 */
public class SharePrefUtils {
    private static final String NAME = "cibn_sdk";

    private static SharedPreferences prefs() {
        Context context = CibnBase.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
