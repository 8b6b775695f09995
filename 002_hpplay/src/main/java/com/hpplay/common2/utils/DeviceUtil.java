/*
 * Collects device identifiers and network facts: root markers, IMEI, Android ID, serial, CPU
 * serial, core count, Bluetooth name, IPv4 addresses, system properties and MAC addresses. MAC
 * lookup is layered: getMac(Context) and getUniqueMac call getOriginalMac, which prefers the
 * in-memory sMAC, then the value saved in Preference, then getActiveMac. getActiveMac picks eth0
 * or wlan0 from the active network type and calls getMac(String), which reads the interface's
 * sysfs address file and falls back to getMacAddr's scan of NetworkInterface. sMAC and
 * sPermissionId are static caches shared by all callers; once they hold a non-empty value it is
 * returned without another lookup. getPermissionDid follows the same order (memory, then
 * Preference, then hardware) and saves only real MAC values.
 */
package com.hpplay.common2.utils;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class DeviceUtil {
    private static final String TAG = "DeviceUtil";
    /**
     * Placeholder that getMacAddr returns when it finds nothing usable; getMac(Context) never
     * caches or saves it, and getUniqueMac rewrites it using the IP address.
     */
    public static final String FAKE_MAC = "02:00:00:00:00:00";
    /**
     * An all-zero reading is treated as no address by getMacAddr, getMac(String) and
     * getPermissionDid.
     */
    public static final String INVALID_MAC = "00:00:00:00:00:00";
    /**
     * Selectors for getPermissionDid: DEFAULT and WIFI read wlan0, ETHERNET reads eth0, and CPUID
     * and OPTION leave the id empty.
     */
    public static final int DID_TYPE_DEFAULT = 0;
    public static final int DID_TYPE_WIFI = 1;
    public static final int DID_TYPE_ETHERNET = 2;
    public static final int DID_TYPE_CPUID = 3;
    public static final int DID_TYPE_OPTION = 4;

    /**
     * Empty means not yet resolved; getOriginalMac then loads the saved value from Preference into
     * it.
     */
    private static String sMAC = "";
    /**
     * Cache for getPermissionDid with the same empty-means-unresolved rule; it is filled only from
     * Preference, so a freshly derived id is found here on a later call only after it has been
     * saved.
     */
    private static String sPermissionId = "";

    /**
     * The first listed directory that contains a file named "su" makes the result true; the order
     * of the list affects only which path is checked first.
     */
    public static boolean isDeviceRooted() {
        String[] paths = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};
        for (String path : paths) {
            File file = new File(path + "su");
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null when there is no telephony service, whereas getAndroidDeviceID turns the
        // same case into an empty string through its catch.
        return tm == null ? null : tm.getDeviceId();
    }

    public static String getAndroidID(Context context) {
        String id;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LeLog.w(TAG, e);
            try {
                id = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
            } catch (Exception ex) {
                LeLog.w(TAG, ex);
                id = "";
            }
        }
        return id;
    }

    public static String getAndroidDeviceID(Context context) {
        String id = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            id = telephonyManager.getDeviceId();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return id;
    }

    public static String getAndroidSerial() {
        String serial = "";
        try {
            serial = Build.SERIAL;
        } catch (Exception e) {
            LeLog.w(TAG, e);
        } catch (Error error) {
            LeLog.w(TAG, error);
        }
        return serial;
    }

    private static String getMacAddr(String interfaceName) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Interface names are compared without regard to case, and every interface with a
                // matching name is checked in turn.
                if (interfaceName.equalsIgnoreCase(nif.getName())) {
                    byte[] macBytes = nif.getHardwareAddress();
                    // A matching interface with no hardware address ends the scan, and FAKE_MAC is
                    // returned.
                    if (macBytes == null) {
                        break;
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits and a colon, and negative
                        // bytes print as unsigned; for example {0x0A,0x1B,0x2C,0x3D,0x4E,0x5F}
                        // gives "0A:1B:2C:3D:4E:5F:", and the trailing colon is then removed.
                        res1.append(String.format("%02X:", b));
                    }
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    String mac = res1.toString();
                    // An all-zero address does not end the search; later interfaces with the same
                    // name are still tried before FAKE_MAC is returned.
                    if (!INVALID_MAC.equalsIgnoreCase(mac)) {
                        return mac;
                    }
                }
            }
        } catch (Exception e) {
            LeLog.w(TAG, "getMacAddr failure");
        }
        return FAKE_MAC;
    }

    private static String getOriginalMac(Context context) {
        String mac = "";
        if (!TextUtils.isEmpty(sMAC)) {
            mac = sMAC;
        } else {
            // sMAC is set from Preference even when the saved value is empty, and a value found
            // through getActiveMac is not cached here; callers decide whether to cache it.
            sMAC = Preference.getInstance(context).getDeviceMac();
            if (!TextUtils.isEmpty(sMAC)) {
                mac = sMAC;
            } else {
                mac = getActiveMac(context);
            }
        }
        return mac;
    }

    public static String getMac(Context context) {
        String mac = getOriginalMac(context);
        // Only a non-empty value other than FAKE_MAC is cached and saved, so a placeholder result
        // is looked up again on the next call.
        if (!TextUtils.isEmpty(mac) && !FAKE_MAC.equals(mac)) {
            sMAC = mac;
            Preference.getInstance(context).setDeviceMac(sMAC);
        }
        return mac;
    }

    public static String getUniqueMac(Context context) {
        String mac = getOriginalMac(context);
        if (!TextUtils.isEmpty(mac)) {
            // The IP-based value is built for each call and is neither cached nor saved.
            if (FAKE_MAC.equals(mac)) {
                //如果是默认的假mac，则用IP末段为其加上唯一的偏移
                String ip = getIPAddress(context);
                if (!TextUtils.isEmpty(ip)) {
                    String[] tmp = ip.split("\\.");
                    if (tmp != null && tmp.length > 0) {
                        String ipLastPart = FormatUtil.numPreAddZero("000", tmp[tmp.length - 1]);
                        if (!TextUtils.isEmpty(ipLastPart)) {
                            char[] chars = ipLastPart.toCharArray();
                            mac = String.format(Locale.getDefault(), "02:00:00:00:0%s:%s%s", chars[0], chars[1], chars[2]);
                        }
                    }
                }
            } else {
                sMAC = mac;
                Preference.getInstance(context).setDeviceMac(sMAC);
            }
        }
        return mac;
    }

    public static String getMacNoneColon(Context context) {
        String mac = getMac(context);
        // Removes colons, so "0A:1B:2C:3D:4E:5F" becomes "0A1B2C3D4E5F"; a null MAC gives "".
        return mac != null ? mac.replace(":", "") : "";
    }

    public static String getUniqueMacNoneColon(Context context) {
        String mac = getUniqueMac(context);
        return mac != null ? mac.replace(":", "") : "";
    }

    public static String getActiveMac(Context context) {
        String macSerial = "";
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Mobile data also reads wlan0; no connection, an unknown type or any exception gives
            // the empty string.
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            boolean isEther = false;
            boolean isWifi = false;
            boolean is3G = false;
            if (info != null && info.isConnected()) {
                String type = info.getTypeName();
                if (type.equalsIgnoreCase("Ethernet")) {
                    isEther = true;
                } else if (type.equalsIgnoreCase("WIFI")) {
                    isWifi = true;
                } else if (type.equalsIgnoreCase("MOBILE")) {
                    is3G = true;
                }
            }
            if (isEther) {
                LeLog.d(TAG, "getOriginalMac Ethernet");
                return getMac("eth0");
            }
            if (isWifi || is3G) {
                LeLog.d(TAG, "getOriginalMac wifi");
                return getMac("wlan0");
            }
        } catch (Exception e) {
            LeLog.w(TAG, "getOriginalMac failure");
        }
        return macSerial;
    }

    public static String getActiveMacNoneColon(Context context) {
        String mac = getActiveMac(context);
        return mac != null ? mac.replace(":", "") : "";
    }

    public static String getIPAddress(Context context) {
        boolean isEthernet = false;
        boolean isWifi = false;
        boolean is3G = false;
        String ip = "";
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                String type = info.getTypeName();
                // Ethernet matches "Ethernet" or "ETH" here, while getActiveMac accepts only
                // "Ethernet".
                if (type.equalsIgnoreCase("Ethernet") || type.equalsIgnoreCase("ETH")) {
                    isEthernet = true;
                } else if (type.equalsIgnoreCase("WIFI")) {
                    isWifi = true;
                } else if (type.equalsIgnoreCase("MOBILE")) {
                    is3G = true;
                }
            }
            Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces();
            if (niEnum != null) {
                while (niEnum.hasMoreElements()) {
                    NetworkInterface ni = niEnum.nextElement();
                    // For each interface only its first non-loopback IPv4 address is considered;
                    // the breaks below move on to the next interface.
                    for (Enumeration<InetAddress> enumIp = ni.getInetAddresses(); enumIp.hasMoreElements(); ) {
                        InetAddress address = enumIp.nextElement();
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                            ip = address.getHostAddress();
                            if (isEthernet) {
                                if (ni.getDisplayName().equals("eth0")) {
                                    return ip;
                                }
                                break;
                            }
                            if (isWifi) {
                                if (ni.getDisplayName().equals("wlan0")) {
                                    return ip;
                                }
                                break;
                            }
                            if (is3G) {
                                // On mobile data, the first such address on any interface, in
                                // enumeration order, is returned.
                                return ip;
                            }
                            // 未知网络类型时继续查找，返回最后找到的地址
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return ip;
    }

    /**
     * Looks only at the interface named wlan0, whatever the active network is, and returns its
     * first non-loopback IPv4 address, or "" if none is found.
     */
    public static String getWifiIPAddress(Context context) {
        try {
            Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces();
            if (niEnum == null) {
                return "";
            }
            while (niEnum.hasMoreElements()) {
                NetworkInterface ni = niEnum.nextElement();
                for (Enumeration<InetAddress> enumIp = ni.getInetAddresses(); enumIp.hasMoreElements(); ) {
                    InetAddress address = enumIp.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        if (ni.getDisplayName().equals("wlan0")) {
                            return address.getHostAddress();
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return "";
    }

    public static String getProperty(String prop) {
        String v = "";
        // Runs the getprop shell command and keeps the first line of its output, trimmed; a
        // failure or no output gives "".
        String cmd = "getprop " + prop;
        LeLog.d(TAG, "getProperty: " + cmd);
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = input.readLine();
            if (line != null) {
                v = line.trim();
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        LeLog.i(TAG, "getProperty: " + v);
        return v;
    }

    public static InetAddress getDeviceIpAddress(Context context) {
        InetAddress result = null;
        // The Wi-Fi service is requested from the application context unless the context passed in
        // is already the Application.
        Context applicationContext = !(context instanceof Application) ? context.getApplicationContext() : context;
        try {
            WifiManager wifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            result = InetAddress.getByAddress(new byte[]{
                    (byte) (ipAddress & 0xff),
                    (byte) (ipAddress >> 8 & 0xff),
                    (byte) (ipAddress >> 16 & 0xff),
                    (byte) (ipAddress >> 24 & 0xff)});
        } catch (UnknownHostException e) {
            LeLog.w(TAG, String.format("getDeviceIpAddress Error: %s", e.getMessage()));
        }
        return result;
    }

    /**
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     *
     * @return The number of cores, or 1 if failed to get result
     */
    public static int getNumCores() {
        LeLog.i(TAG, "getNumCores");
        int cores;
        try {
            File[] files = new File("/sys/devices/system/cpu/").listFiles(new CpuFilter());
            // Counts the entries under the CPU directory that CpuFilter accepts; a null listing
            // (for example an unreadable directory) or an exception counts as 1 core.
            cores = files == null ? 1 : files.length;
        } catch (Exception e) {
            cores = 1;
            LeLog.w(TAG, e);
        }
        return cores;
    }

    public static String getCPUSerial() {
        Process process = null;
        String str = "";
        try {
            process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            int a = 1;
            // At most 99 lines are read; the first line that contains "Serial" yields the text
            // after its first colon, trimmed, so "Serial : 12345" gives "12345", and no match
            // gives "".
            while (a < 100) {
                String s = input.readLine();
                if (s == null) {
                    break;
                }
                if (s.indexOf("Serial") > -1) {
                    str = s.substring(s.indexOf(":") + 1, s.length()).trim();
                    break;
                }
                a++;
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return str;
    }

    public static String getBluetoothName() {
        String name = "";
        try {
            name = BluetoothAdapter.getDefaultAdapter().getName();
        } catch (Exception e) {
            // Any failure, for example when there is no Bluetooth adapter and getDefaultAdapter
            // returns null, falls back to the manufacturer and model joined by a space.
            name = Build.MANUFACTURER + " " + Build.MODEL;
        }
        return name;
    }

    public static String getPermissionDid(Context context, int defaultType) {
        LeLog.i(TAG, "getPermissionDid: " + defaultType);
        String did = "";
        if (!TextUtils.isEmpty(sPermissionId)) {
            did = sPermissionId;
        } else {
            // The saved value is copied into the cache even when it is empty, so an empty result
            // sends later calls through Preference again.
            sPermissionId = Preference.getInstance(context).getPermissionDid();
            if (!TextUtils.isEmpty(sPermissionId)) {
                did = sPermissionId;
            } else {
                switch (defaultType) {
                    case DID_TYPE_DEFAULT:
                    case DID_TYPE_WIFI:
                        did = getMac("wlan0");
                        break;
                    case DID_TYPE_ETHERNET:
                        did = getMac("eth0");
                        break;
                    case DID_TYPE_CPUID:
                        break;
                    case DID_TYPE_OPTION:
                        break;
                }
                // Only a real MAC is saved; an empty, all-zero or FAKE_MAC result is still
                // returned but is derived again on the next call.
                if (!TextUtils.isEmpty(did) && !did.equalsIgnoreCase(INVALID_MAC) && !did.equalsIgnoreCase(FAKE_MAC)) {
                    Preference.getInstance(context).setPermissionDid(did);
                }
            }
        }
        return did;
    }

    public static String getMac(String interfaceName) {
        LeLog.i(TAG, "getMac type: " + interfaceName);
        String str = "";
        try {
            // The MAC is read with cat from the interface's sysfs address file, and only the first
            // output line is used, trimmed of spaces and line endings.
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/" + interfaceName + "/address");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                // 取出字符串末尾的空格，回车和换行符
                line = input.readLine();
                if (line != null) {
                    str = line.trim();
                    break;
                }
            }
        } catch (Exception e) {
            LeLog.w(TAG, "getMac failure " + e);
        }
        LeLog.i(TAG, "getMac macSerial:" + str);
        // An empty or all-zero reading falls back to the NetworkInterface scan in getMacAddr,
        // which gives FAKE_MAC when that scan also finds nothing.
        if (TextUtils.isEmpty(str) || "00:00:00:00:00:00".equals(str)) {
            str = getMacAddr(interfaceName);
        }
        LeLog.w(TAG, "getMac return macSerial:" + str);
        return str;
    }
}
