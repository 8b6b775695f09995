/*
 * Static helpers that query the Android device and its network: the first non-Google AVC decoder,
 * CPU core count, MediaCodec presence, network name and type, Wi-Fi band, BSSID, ARP neighbours,
 * host name, foreground state, and setting a system property. getNetworkName and getNetworkType
 * follow the same decision path. getWifiSsid decides whether a Wi-Fi connection has a usable SSID,
 * getWifiApSsid with isWifiApEnabled detects a local hotspot, and getWifiBand refines Wi-Fi into
 * 2.4 or 5 GHz. Many methods catch exceptions, log them through SinkLog and return a fallback such
 * as "", 0, 1, false or null instead of throwing.
 */
package com.hpplay.sdk.sink.util;

import com.hpplay.common2.utils.CpuFilter;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.sdk.sink.bean.PraDeviceInfo;
import com.hpplay.sdk.sink.player.PlayerSelector;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceUtils {

    private static final String TAG = "DeviceUtils";

    /**
     * Returns the name of the first codec in list order that is a decoder, is not a Google decoder
     * and supports exactly video/avc. It returns "" when none matches, below Jelly Bean, or when
     * listing fails on Lollipop and later.
     */
    public static String getAvcDecoderName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // ALL_CODECS lists every codec the device has, not only the regular ones that
                // REGULAR_CODECS returns.
                MediaCodecList mcl = new MediaCodecList(MediaCodecList.ALL_CODECS);
                MediaCodecInfo[] ai = mcl.getCodecInfos();
                for (int i = 0; i < ai.length; i++) {
                    String ret = getDecoderNameIfAvc(ai[i]);
                    if (!TextUtils.isEmpty(ret)) {
                        return ret;
                    }
                }
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            } catch (UnsatisfiedLinkError e) {
                SinkLog.w(TAG, e);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Before Lollipop the static index-based API is used; exceptions in this branch
            // propagate to the caller.
            int count = MediaCodecList.getCodecCount();
            for (int i = 0; i < count; i++) {
                String ret = getDecoderNameIfAvc(MediaCodecList.getCodecInfoAt(i));
                if (!TextUtils.isEmpty(ret)) {
                    return ret;
                }
            }
            return "";
        }
        return "";
    }

    /**
     * Yields the codec's name in its original case only for a decoder whose lowercased name does
     * not start with PlayerSelector.GOOGLE_DECODER_PREFIX and that lists video/avc among its
     * types; otherwise it yields "".
     */
    private static String getDecoderNameIfAvc(MediaCodecInfo ci) {
        if (ci.isEncoder()) {
            return "";
        }
        //ignore google decoder
        String name = ci.getName().toLowerCase();
        if (name.startsWith(PlayerSelector.GOOGLE_DECODER_PREFIX)) {
            return "";
        }
        String[] types = ci.getSupportedTypes();
        for (int i = 0; i < types.length; i++) {
            if (types[i].equals("video/avc")) {
                return ci.getName();
            }
        }
        return "";
    }

    /**
     * Counts the entries in /sys/devices/system/cpu/ that CpuFilter accepts. A null listing or any
     * exception gives 1, but a listing with no matching entries gives 0.
     */
    public static int getNumCores() {
        SinkLog.i(TAG, "getNumCores");
        int cores;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFilter());
            cores = files == null ? 1 : files.length;

        } catch (Exception e) {
            cores = 1;
            SinkLog.w(TAG, e);
        }
        return cores;
    }

    /**
     * From KitKat on, MediaCodec is assumed present. Below that, the class is loaded by name, and
     * a ClassNotFoundException turns the result to false.
     */
    public static boolean hasMediaCodec() {
        boolean hasMC = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {
                Class.forName("android.media.MediaCodec");
            } catch (Exception e) {
                hasMC = false;
                SinkLog.w(TAG, e);
            }
        }
        return hasMC;
    }

    /**
     * Produces a display name for the current network. Ethernet, other connected types and
     * unusable Wi-Fi SSIDs give the wired label, and a usable Wi-Fi connection gives its SSID.
     * With no connection it gives the hotspot SSID, or the error label if there is none.
     */
    public static String getNetworkName(Context context) {
        String netWorkLanName = Resource.getString("key_wired_net");
        String netWorkErrName = Resource.getString("key_net_error");
        String netName;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = manager.getActiveNetworkInfo();
            if (activeInfo != null && activeInfo.isConnected()) {
                String netType = activeInfo.getTypeName();
                if (netType.equalsIgnoreCase("Ethernet")) {
                    netName = netWorkLanName;
                } else if (netType.equalsIgnoreCase("WIFI")) {
                    netName = getWifiSsid(context);
                    // unusable ssid such as <unknown ssid>
                    if (netName.contains("unknown")) {
                        netName = netWorkLanName;
                    } else {
                        // An SSID containing "0x" anywhere also falls back to the wired label, the
                        // same outcome as the "unknown" case.
                        if (netName.contains("0x")) {
                            netName = netWorkLanName;
                        }
                    }
                } else {
                    netName = netWorkLanName;
                }
            } else {
                // With no connected network the device may itself be hosting a hotspot, so its
                // configured SSID is tried before the error label.
                netName = getWifiApSsid(context);
                if (TextUtils.isEmpty(netName)) {
                    netName = netWorkErrName;
                }
            }
        } catch (Exception e) {
            // Any failure, for example a null ConnectivityManager, yields the error label.
            netName = netWorkErrName;
            SinkLog.w(TAG, e);
        }
        return netName;
    }

    /**
     * Reads the hotspot SSID through reflection on getWifiApConfiguration, which is not part of
     * the public SDK. It returns "" when the hotspot is off or reflection throws. A null
     * configuration throws inside the try and so also gives "", while a null config.SSID is
     * returned as is, which the callers' TextUtils.isEmpty checks accept.
     */
    private static String getWifiApSsid(Context context) {
        String ssid = "";
        if (isWifiApEnabled(context)) {
            try {
                WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // getDeclaredMethod searches only the runtime class itself; a
                // NoSuchMethodException lands in the catch and yields "".
                Method method = manager.getClass()
                        .getDeclaredMethod("getWifiApConfiguration");
                WifiConfiguration config = (WifiConfiguration) method.invoke(manager);
                ssid = config.SSID;
            } catch (Exception e) {
                SinkLog.w(TAG, e);
                return "";
            }
        }
        return ssid;
    }

    /**
     * Reads both getWifiApState() and the WIFI_AP_STATE_ENABLED constant by reflection and
     * compares them, so no literal state value is involved. Any reflection failure reads as off.
     */
    public static boolean isWifiApEnabled(Context context) {
        boolean isOpen = false;
        try {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Method method = manager.getClass().getDeclaredMethod("getWifiApState");
            int stateCode = (Integer) method.invoke(manager);
            Field field = manager.getClass().getDeclaredField("WIFI_AP_STATE_ENABLED");
            int enableStateCode = (Integer) field.get(manager);
            isOpen = (stateCode == enableStateCode);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            isOpen = false;
        }
        return isOpen;
    }

    // 0 none, 1 wifi 2.4G, 2 wifi 5G, 3 wired, 4 hotspot
    public static int getNetworkType(Context context) {
        // Starts at 0 (none) and stays there when nothing is connected or an exception is thrown.
        int net = 0;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = manager.getActiveNetworkInfo();
            if (activeInfo != null && activeInfo.isConnected()) {
                String netType = activeInfo.getTypeName();
                if (netType.equalsIgnoreCase("Ethernet")) {
                    net = 3;
                } else if (netType.equalsIgnoreCase("WIFI")) {
                    // The SSID screening matches getNetworkName: an unknown or "0x" SSID is
                    // reported as wired (3).
                    String ssidName = getWifiSsid(context);
                    // unusable ssid such as <unknown ssid>
                    if (ssidName.contains("unknown")) {
                        net = 3;
                    } else {
                        if (ssidName.contains("0x")) {
                            net = 3;
                        } else {
                            // Band 0 maps to 1 (2.4G), and every other value maps to 2 (5G),
                            // including -1 from a missing WifiManager.
                            int band = getWifiBand(context);
                            if (band == 0) {
                                net = 1;
                            } else {
                                net = 2;
                            }
                        }
                    }

                } else if (!TextUtils.isEmpty(getWifiApSsid(context))) {
                    net = 4;
                } else {
                    net = 3;
                }
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return net;
    }

    //0 2.4G,1 5G
    public static int getWifiBand(Context context) {
        // Returns -1 without a WifiManager. On API 21 and later it asks WifiInfo.is5GHz by
        // reflection; on older releases, or when that call throws, it falls back to the
        // scan-result check.
        int dir;
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            dir = -1;
        } else {
            WifiInfo wifiInfo = wm.getConnectionInfo();
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    // Class.forName with WifiInfo's own name yields WifiInfo.class. A missing
                    // is5GHz method or a null wifiInfo throws and routes to getWifiBandFromScan.
                    Class clz = Class.forName(WifiInfo.class.getName());
                    Method method = clz.getDeclaredMethod("is5GHz");
                    boolean flag = (Boolean) method.invoke(wifiInfo);
                    SinkLog.i(TAG, flag + " " + "5G");
                    if (flag) {
                        dir = 1;
                    } else {
                        dir = 0;
                    }
                } catch (Exception e) {
                    SinkLog.w(TAG, e);
                    SinkLog.i(TAG, "exception " + e.toString());
                    dir = getWifiBandFromScan(context);
                }
            } else {
                dir = getWifiBandFromScan(context);
            }
        }


        return dir;
    }

    /**
     * Drops the first and last characters of the connected SSID (the quotes) and returns 1 if any
     * scan result with that SSID has a frequency strictly between 4900 and 5900 MHz; otherwise it
     * returns 0. For example, "Home" with a scan hit at 5180 gives 1, while only 2412 gives 0. Any
     * 5 GHz entry with the same name is enough.
     */
    public static int getWifiBandFromScan(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // getConnectionInfo is called outside the try, so a null WifiManager throws to the caller.
        WifiInfo WifiInfo = wifiManager.getConnectionInfo();
        try {
            String name = WifiInfo.getSSID();
            String finalStr = null;
            // The length above 2 keeps substring valid: a two-character name such as "" would
            // otherwise leave nothing to compare.
            if (null != name && name.length() > 2) {
                finalStr = name.substring(1, name.length() - 1);
                List<ScanResult> results = wifiManager.getScanResults();
                for (ScanResult succ : results) {
                    if (succ.SSID.equals(finalStr)) {
                        int n = succ.frequency;
                        if (n > 4900 && n < 5900) {
                            return 1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return 0;
    }


    /**
     * Returns the connected SSID with every double quote removed, or "" when there is no
     * WifiManager, no connection info or an empty SSID. It never returns null, so callers can call
     * contains on the result directly.
     */
    private static String getWifiSsid(Context context) {
        String netName = "";
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return netName;
        }
        WifiInfo wifiInfo = wm.getConnectionInfo();
        if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getSSID())) {
            return netName;
        }
        netName = wifiInfo.getSSID();
        if (netName.contains("\"")) {
            netName = netName.replace("\"", "");
        }
        return netName;
    }

    /**
     * Returns whatever getBSSID reports for the current connection, or "" if any step throws.
     */
    public static String getBssid(Context context) {
        String bssid;
        try {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = manager.getConnectionInfo();
            bssid = wifiInfo.getBSSID();
        } catch (Exception e) {
            bssid = "";
            SinkLog.w(TAG, e);
        }
        return bssid;
    }

    /**
     * Parses /proc/net/arp as fixed-width columns: IP in characters 0–17, flags in 29–32 and MAC
     * in 41–63. It keeps only rows with flags 0x2 and a non-zero MAC. The result is an empty list
     * when nothing qualifies and null when the file cannot be opened or read.
     */
    public static List<PraDeviceInfo> getArpDevices() {
        List<PraDeviceInfo> infos = null;
        BufferedReader reader;
        try {
            infos = new ArrayList<PraDeviceInfo>();
            reader = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = reader.readLine()) != null) {
                try {
                    line = line.trim();
                    // A row shorter than 63 characters cannot hold the MAC column, and substring
                    // would throw on it.
                    if (line.length() < 63) {
                        continue;
                    }
                    // Skips the header row, whose column titles contain "IP".
                    if (line.toUpperCase(Locale.US).contains("IP")) {
                        continue;
                    }
                    String ip = line.substring(0, 17).trim();

                    // 0x2 is the kernel flag for a completed ARP entry; incomplete entries carry
                    // other values and are dropped below.
                    String flag = line.substring(29, 32).trim();

                    String mac = line.substring(41, 63).trim();

                    if (mac.contains("00:00:00:00:00:00")) {
                        continue;
                    }
                    if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(mac) || !TextUtils.equals(flag, "0x2")) {
                        continue;
                    }
                    PraDeviceInfo item = new PraDeviceInfo();
                    item.ip = ip;
                    item.mac = mac;
                    infos.add(item);
                } catch (Exception e) {
                    SinkLog.w(TAG, e);
                }
            }
            reader.close();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            // Partial results are discarded on failure, so callers must treat null differently
            // from an empty list.
            infos = null;
        }
        return infos;
    }

    /**
     * Uses the net.hostname system property when set. Otherwise it builds "Screencast-" plus the
     * trimmed model plus "-" plus the MAC without colons; for example, model " X1 " gives
     * "Screencast-X1-" followed by the MAC. With no model it falls back to "Screencast-" plus the
     * MAC.
     */
    public static String getHostName(Context c) {
        String domain = DeviceUtil.getProperty("net.hostname");
        if (TextUtils.isEmpty(domain)) {
            SinkLog.w(TAG, "getDomain create lb domain");
            String model = Session.getInstance().getModel();
            if (TextUtils.isEmpty(model)) {
                model = "Screencast";
            } else {
                model = "Screencast-" + model.trim();
            }
            domain = model + "-" + DeviceUtil.getMacNoneColon(c);
        }
        return domain;
    }

    /**
     * 判断app是否处于前台
     */
    public static boolean isAppInForeground(Context context) {
        // Only a process whose name equals the package name exactly counts, so a secondary process
        // such as package:remote never matches. Any exception yields false.
        try {
            String packageName = context.getPackageName();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // 找到包名对应的进程
                // 处于后台的程序：IMPORTANCE_BACKGROUND;
                // 处于前台的程序：IMPORTANCE_FOREGROUND;
                if (appProcess.processName.equals(packageName)
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return false;
    }

    /**
     * On API 21 and later it returns the processName of the first foreground process with
     * importanceReasonCode REASON_UNKNOWN whose processState field reads 2. Below 21 it returns
     * the top activity's package from the first running task. It returns null for a null context
     * or when nothing matches.
     */
    public static String getActivePackageName(Context context) {
        String packageName = null;
        if (context == null) {
            SinkLog.w(TAG, "getActivePackageName ignore, invalid input");
            return packageName;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Field processStateField = null;
            try {
                // When the processState field cannot be found, the state stays null, no process
                // matches and the result is null.
                processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (info.importanceReasonCode == ActivityManager.RunningAppProcessInfo.REASON_UNKNOWN) {
                        Integer state = null;
                        try {
                            state = processStateField != null ? processStateField.getInt(info) : null;
                        } catch (Exception e) {
                            SinkLog.w(TAG, e);
                        }
                        // 2: process state TOP
                        if (state != null && state == 2) {
                            packageName = info.processName;
                            SinkLog.i(TAG, "getActivePackageName name:" + packageName);
                            break;
                        }
                    }
                }
            }
        } else {
            try {
                ActivityManager m = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> task = m.getRunningTasks(1);
                // An empty task list throws here and is caught, leaving the result null.
                ComponentName cn = task.get(0).topActivity;
                if (cn != null) {
                    packageName = cn.getPackageName();
                }
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
        return packageName;
    }

    /**
     * Runs "setprop key value" through Runtime.exec and logs the first output line. A true result
     * only means the command launched and that line was read; the exit status is not checked.
     */
    public static boolean setProperty(String key, int value) {
        String command = "setprop " + key + " " + value;
        SinkLog.i(TAG, "setProperty: " + command);
        boolean flag;
        try {
            Process p = Runtime.getRuntime().exec(command);
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = input.readLine();
            if (line != null) {
                SinkLog.i(TAG, "setProperty " + line.trim());
            }
            flag = true;
        } catch (Exception e) {
            flag = false;
            SinkLog.w(TAG, e);
        }
        return flag;
    }
}
