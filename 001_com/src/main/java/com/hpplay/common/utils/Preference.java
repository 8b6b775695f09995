/*
 * Keeps a device MAC address, a permission id and a package-info string in the app's default
 * SharedPreferences behind a single lazily created instance. The first getInstance call builds the
 * instance, which moves any MAC stored under the plain-text key to the Base64 key and then deletes
 * the plain-text key. Every write uses commit, so it completes synchronously before returning.
 */
package com.hpplay.common.utils;

import com.hpplay.common2.utils.LeLog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

public class Preference {
    private static final String KEY_LASTEST_PKG_INFOS = "key_lastest_pkg_infos";
    @Deprecated
    private static final String KEY_MAC = "key_mac";
    private static final String KEY_MAC_B = "key_mac_b";
    private static final String KEY_PERMISSION_DID = "key_permission_did";
    /**
     * Created on the first getInstance call; the Context passed on later calls is ignored.
     */
    private static Preference sInstance = null;
    private SharedPreferences mPreferences;

    private Preference(Context ctx) {
        this.mPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Move a MAC stored under the legacy plain-text key to the Base64 key
        try {
            String tempMac = this.mPreferences.getString(KEY_MAC, null);
            if (!TextUtils.isEmpty(tempMac)) {
                setDeviceMac(tempMac);
            }
            // Runs whether or not a plain-text MAC was found, so later constructions find nothing
            // to migrate.
            this.mPreferences.edit().remove(KEY_MAC).commit();
        } catch (Exception e) {
            LeLog.w("Preference", e);
        }
    }

    public static Preference getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new Preference(ctx);
        }
        return sInstance;
    }

    public void setDeviceMac(String mac) {
        try {
            // Flag 0 is Base64.DEFAULT. A null mac throws here, and the exception is caught and
            // logged, leaving the stored value as it was.
            this.mPreferences.edit().putString(KEY_MAC_B, Base64.encodeToString(mac.getBytes("UTF-8"), 0)).commit();
        } catch (Exception e) {
            LeLog.w("Preference", e);
        }
    }

    public String getDeviceMac() {
        String mac = this.mPreferences.getString(KEY_MAC_B, null);
        try {
            if (!TextUtils.isEmpty(mac)) {
                // If decoding throws, mac still holds the raw stored text, and that is what is
                // returned.
                mac = new String(Base64.decode(mac.getBytes("UTF-8"), 0));
            }
        } catch (Exception e) {
            LeLog.w("Preference", e);
        }
        return mac;
    }

    public String getPermissionDid() {
        // Returns null when nothing has been stored yet.
        return this.mPreferences.getString(KEY_PERMISSION_DID, null);
    }

    public void setPermissionDid(String did) {
        this.mPreferences.edit().putString(KEY_PERMISSION_DID, did).commit();
    }

    public void setLastestPkgInfos(String pkgInfos) {
        this.mPreferences.edit().putString(KEY_LASTEST_PKG_INFOS, pkgInfos).commit();
    }

    public String getLastestPkgInfos() {
        return this.mPreferences.getString(KEY_LASTEST_PKG_INFOS, null);
    }
}
