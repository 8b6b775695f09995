/*
 * Keeps three string settings (the MAC, the permission DID and the latest package infos) in the
 * default SharedPreferences, reached through one lazily created shared instance.
 */
package com.hpplay.common2.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preference {
    public static final String KEY_MAC = "key_mac";
    public static final String KEY_PERMISSION_DID = "key_permission_did";
    public static final String KEY_LASTEST_PKG_INFOS = "key_lastest_pkg_infos";

    private static Preference sInstance = null;
    private SharedPreferences mPreferences;

    private Preference(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Only the first call's Context builds the instance; the Context passed on any later call is
     * ignored.
     */
    public static Preference getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Preference(context);
        }
        return sInstance;
    }

    public void setDeviceMac(String value) {
        // commit() writes the change synchronously before returning, and its boolean result is not
        // checked here.
        mPreferences.edit().putString(KEY_MAC, value).commit();
    }

    public String getDeviceMac() {
        // Returns null until a value has been stored under this key.
        return mPreferences.getString(KEY_MAC, null);
    }

    public String getPermissionDid() {
        return mPreferences.getString(KEY_PERMISSION_DID, null);
    }

    public void setPermissionDid(String permissionDid) {
        mPreferences.edit().putString(KEY_PERMISSION_DID, permissionDid).commit();
    }

    /**
     * Stores the given string as-is under its key, replacing any earlier value.
     */
    public void setLastestPkgInfos(String value) {
        mPreferences.edit().putString(KEY_LASTEST_PKG_INFOS, value).commit();
    }

    public String getLastestPkgInfos() {
        return mPreferences.getString(KEY_LASTEST_PKG_INFOS, null);
    }
}
