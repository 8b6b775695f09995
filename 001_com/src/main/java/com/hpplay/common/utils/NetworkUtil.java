package com.hpplay.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.hpplay.happyplay.aw.R;

/**
 * The kind of network the device is on, named with the caller's own labels.
 */
public class NetworkUtil {

    /**
     * The wired label, "Wi-Fi", or the no-network label, from the app's strings.
     */
    public static String getNetWorkName(Context context) {
        // The mobile label is the fixed text "Mobile", not a string resource.
        return getNetWorkName(context, context.getString(R.string.net_work_wire), "Wi-Fi", "Mobile",
                context.getString(R.string.net_work_false));
    }

    /**
     * One of the four labels: wired, wireless, mobile data, or none / anything else.
     */
    public static String getNetWorkName(Context context, String ethernet, String wifi, String mobile, String unknown) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, or one not yet connected all give the unknown
        // label.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return unknown;
        }
        // Any type other than these three also gets the unknown label.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return ethernet;
            case ConnectivityManager.TYPE_WIFI:
                return wifi;
            case ConnectivityManager.TYPE_MOBILE:
                return mobile;
            default:
                return unknown;
        }
    }

    /**
     * 1 when the Wi-Fi link is on the 5 GHz band, 0 otherwise.
     */
    public static int getWifiType(Context context) {
        // Uses the application context, so the service is not tied to the caller's activity.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        int frequency = info == null ? 0 : info.getFrequency();
        // Both bounds are exclusive: 5180 MHz gives 1, and 2437 MHz gives 0. With no connection
        // info the frequency is 0, which also gives 0.
        return frequency > 4900 && frequency < 5900 ? 1 : 0;
    }
}
