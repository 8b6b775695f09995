/*
 * Collects device identifiers and network facts on Android: MAC addresses, IMEI, Android ID, build
 * and CPU serials, IP addresses, core count and a root hint. MAC lookups fall through a chain: the
 * static cache sMAC, then the value kept in Preference, then the interface of the active network,
 * then wlan0 and eth0. Each interface is read first from /sys/class/net through a shell `cat` and
 * then through NetworkInterface. Values given to setIMEI, setOAID and setMac sit in static fields
 * shared by every caller, and the getters that read them prefer them. getMac(Context) and the
 * non-fake branch of getUniqueMac write a real MAC back to sMAC and Preference, so later calls
 * skip the lookups, while getPermissionDid keeps its own cache that clearPermissionDidCach resets.
 */
package com.hpplay.common.utils;

import com.hpplay.common2.utils.FormatUtil;
import com.hpplay.common2.utils.CpuFilter;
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

import com.hpplay.common2.utils.LeLog;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class DeviceUtil {
    /**
     * Mode values for getPermissionDid; only DEFAULT, WIFI and ETHERNET pick an interface there,
     * so CPUID, OPTION or any other value yields "" and nothing is stored.
     */
    public static final int DID_TYPE_DEFAULT   = 0;
    public static final int DID_TYPE_WIFI      = 1;
    public static final int DID_TYPE_ETHERNET  = 2;
    public static final int DID_TYPE_CPUID     = 3;
    public static final int DID_TYPE_OPTION    = 4;

    private static final String TAG = "DeviceUtil";
    /**
     * All-zero address treated as "no address" by getMac(String), getMacAddr and getPermissionDid.
     */
    public static final String INVALID_MAC = "00:00:00:00:00:00";
    /**
     * Returned by getMacAddr when no usable address is found; getMac(Context) never caches it and
     * getUniqueMac replaces it with an IP-derived value.
     */
    public static final String FAKE_MAC = "02:00:00:00:00:00";

    /**
     * Process-wide caches; "" means unset, and each getter falls back to a real lookup when its
     * field is empty.
     */
    private static String sMAC = "";
    private static String sIEMI = "";
    private static String sOAID = "";
    private static String  sPermissionId = "";


    /**
     * Returns true as soon as a file named "su" exists in any listed directory; it only checks
     * existence, so a readable but non-executable file also counts.
     */
    public static boolean isDeviceRooted() {
        String[] paths = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};
        for (String path : paths) {
            File sFile = new File(path + "su");
            if (sFile.exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // A preset sIEMI is returned even when the TelephonyManager is null; otherwise
            // getDeviceId is asked, and any exception (for example a missing permission) is logged
            // and null is returned.
            if (telephonyManager != null || !TextUtils.isEmpty(sIEMI)) {
                imei = TextUtils.isEmpty(sIEMI) ? telephonyManager.getDeviceId() : sIEMI;
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return imei;
    }

    public static void setIMEI(String imei) {
        sIEMI = imei;
    }

    public static void setOAID(String oaid) {
        sOAID = oaid;
    }

    public static String getOAID(Context context) {
        return sOAID;
    }

    public static String getAndroidID(Context context) {
        String androidID;
        try {
            // Tries Settings.Secure first and Settings.System only if that throws; "" is returned
            // when both throw.
            androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LeLog.w(TAG, "getAndroidID Settings.Secure can not get androidID");
            try {
                androidID = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
            } catch (Exception e3) {
                LeLog.w(TAG, "getAndroidID Settings.System can not get androidID");
                androidID = "";
            }
        }
        return androidID;
    }

    public static String getAndroidDeviceID(Context context) {
        String deviceID;
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // A null manager throws here and lands in the catch, which returns sIEMI, so the
            // result may be "" rather than null, unlike getIMEI.
            deviceID = TextUtils.isEmpty(sIEMI) ? tm.getDeviceId() : sIEMI;
        } catch (Exception e) {
            LeLog.w(TAG, "getAndroidDeviceID telephonyManager can not get androidID");
            deviceID = sIEMI;
        }
        return deviceID;
    }

    public static String getAndroidSerial() {
        String serial;
        try {
            // Both exceptions and Errors raised while reading the field are turned into "".
            serial = Build.SERIAL;
        } catch (Exception e1) {
            LeLog.w(TAG, "getAndroidSerial Build can not get androidSerial");
            serial = "";
        } catch (Error error) {
            LeLog.w(TAG, "getAndroidSerial Build can not get androidSerial");
            serial = "";
        }
        return serial;
    }

    /**
     * Scans all interfaces for one whose name matches case-insensitively and formats its hardware
     * bytes; every failure path ends in FAKE_MAC, never "".
     */
    private static String getMacAddr(String name) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!name.equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // An interface without a hardware address ends the search at once, giving
                    // FAKE_MAC.
                    break;
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X on a byte prints it unsigned, so bytes {0x1A, -1} give "1A:FF:" before
                    // the trailing colon is dropped below.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }

                // An all-zero address is skipped and the scan continues with the remaining
                // interfaces.
                if (INVALID_MAC.equalsIgnoreCase(res1.toString())) {
                    continue;
                }
                return res1.toString();
            }
        } catch (Exception e) {
            LeLog.w(TAG, "getMacAddr failure");
            return FAKE_MAC;
        }
        return FAKE_MAC;
    }

    /**
     * Order is cache, Preference, active interface, then wlan0, then eth0. Because getMac(String)
     * falls back to FAKE_MAC rather than "", the wlan0 and eth0 steps run only when getActiveMac
     * caught an exception and returned "".
     */
    private static String getOriginalMac(Context c) {
        String originalMac = "";
        if (!TextUtils.isEmpty(sMAC)) {
            originalMac = sMAC;
            return originalMac;
        } else {
            // Stores whatever Preference holds, even "", so an empty stored value still leads to
            // the hardware lookups below.
            sMAC = Preference.getInstance(c).getDeviceMac();
            if (!TextUtils.isEmpty(sMAC)) {
                originalMac = sMAC;
                return originalMac;
            } else {
                originalMac = getActiveMac(c);
                if (TextUtils.isEmpty(originalMac)) {
                    originalMac = getMac("wlan0");
                    if (TextUtils.isEmpty(originalMac)) {
                        originalMac = getMac("eth0");
                        if (TextUtils.isEmpty(originalMac)) {
                            originalMac = "";
                            LeLog.e(TAG, "getOriginalMac failed");
                        }
                    }
                }
            }
        }
        return originalMac;
    }

    public static String getMac(Context c) {
        String mac = getOriginalMac(c);
        // Only a real address is cached and persisted; "" or FAKE_MAC is returned but not stored,
        // so the next call repeats the lookup.
        if (!TextUtils.isEmpty(mac) && !FAKE_MAC.equals(mac)) {
            sMAC = mac;
            Preference.getInstance(c).setDeviceMac(mac);
        }
        return mac;
    }

    /**
     * Overrides the in-memory cache only; getOriginalMac then returns it without touching
     * Preference, and it is not persisted here.
     */
    public static void setMac(String mac) {
        sMAC = mac;
    }

    public static String getUniqueMac(Context c) {
        String mac = getOriginalMac(c);
        if ((TextUtils.isEmpty(mac))) {
            return mac;
        }

        // With no real MAC, builds one from the last IPv4 octet; if the IP is empty the FAKE_MAC
        // value is returned as is, and neither result is cached.
        if (FAKE_MAC.equals(mac)) {

            String fakeIP = getIPAddress(c);
            if (!TextUtils.isEmpty(fakeIP)) {
                String[] ipArrs = fakeIP.split("\\.");
                if (ipArrs.length > 0) {
                    // Its three characters fill the last digits of the address: "023" gives
                    // "02:00:00:00:00:23".
                    String lastIP = FormatUtil.numPreAddZero("000", ipArrs[ipArrs.length - 1]);
                    if (!TextUtils.isEmpty(lastIP)) {
                        char[] chars = lastIP.toCharArray();
                        mac = String.format(Locale.getDefault(), "02:00:00:00:0%s:%s%s", chars[0], chars[1], chars[2]);
                    }
                }

            }
        } else {
            // A real address is cached and persisted, as in getMac(Context).
            sMAC = mac;
            Preference.getInstance(c).setDeviceMac(mac);
        }

        return mac;
    }

    public static String getMacNoneColon(Context c) {
        String mac = getMac(c);
        // Strips separators, e.g. "1A:2B:3C:4D:5E:6F" becomes "1A2B3C4D5E6F"; a null MAC becomes
        // "".
        if (mac != null) {
            mac = mac.replace(":", "");
        } else {
            mac = "";
        }
        return mac;
    }

    public static String getUniqueMacNoneColon(Context c) {
        String mac = getUniqueMac(c);
        if (mac != null) {
            mac = mac.replace(":", "");
        } else {
            mac = "";
        }
        return mac;
    }

    /**
     * Reads eth0 only when the active network's type name is "Ethernet" or "ETH" (any case);
     * Wi-Fi, mobile or no connection all read wlan0. Any exception, such as a null
     * ConnectivityManager, gives "".
     */
    public static String getActiveMac(Context context) {
        String mac = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            boolean isEthernet = false;
            boolean isWifi = false;
            boolean isMobile = false;
            if (info != null && info.isConnected()) {
                String type = info.getTypeName();
                LeLog.i(TAG, "getActiveMac " + type);
                if (type.equalsIgnoreCase("Ethernet") || type.equalsIgnoreCase("ETH")) {
                    isEthernet = true;
                } else if (type.equalsIgnoreCase("WIFI")) {
                    isWifi = true;
                } else if (type.equalsIgnoreCase("MOBILE")) {
                    isMobile = true;
                }
            }
            if (isEthernet) {
                mac = getMac("eth0");
            } else {
                mac = getMac("wlan0");
            }
        } catch (Exception e) {
            LeLog.w(TAG, "getActiveMac failure," + e);
        }
        return mac;
    }

    public static String getActiveMacNoneColon(Context c) {
        String mac = getActiveMac(c);
        if (mac != null) {
            mac = mac.replace(":", "");
        } else {
            mac = "";
        }
        return mac;
    }

    /**
     * Picks the IPv4 address matching the active network type. Ethernet returns eth0's address and
     * Wi-Fi returns wlan0's, compared by exact display name. Mobile returns the first non-loopback
     * IPv4 found. If no interface matched, or there is no connection, the last IPv4 seen across
     * all interfaces is returned, or "" if there was none.
     */
    public static String getIPAddress(Context context) {
        String ipv4 = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            boolean isEthernet = false;
            boolean isWifi = false;
            boolean isMobile = false;
            if (info != null && info.isConnected()) {
                String type = info.getTypeName();
                if (type.equalsIgnoreCase("Ethernet") || type.equalsIgnoreCase("ETH")) {
                    isEthernet = true;
                } else if (type.equalsIgnoreCase("WIFI")) {
                    isWifi = true;
                } else if (type.equalsIgnoreCase("MOBILE")) {
                    isMobile = true;
                }
            }
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (en != null) {
                NetworkInterface intf;
                while (en.hasMoreElements()) {
                    intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // Loopback and IPv6 addresses are skipped without ending this interface's
                        // loop, so an interface whose first address is IPv6 can still supply an
                        // IPv4 one.
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            ipv4 = inetAddress.getHostAddress();
                        } else {
                            continue;
                        }
                        if (isEthernet) {
                            if (intf.getDisplayName().equals("eth0")) {
                                return ipv4;
                            }
                        } else if (isWifi) {
                            if (intf.getDisplayName().equals("wlan0")) {
                                return ipv4;
                            }
                        } else if (isMobile) {
                            return ipv4;
                        }
                        // only the first IPv4 address of each interface is considered
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            LeLog.w(TAG, ex);
        }
        return ipv4;
    }

    /**
     * Returns wlan0's first non-loopback IPv4 address, or "" when wlan0 has none. Unlike
     * getIPAddress it never falls back to other interfaces, and the context is not used.
     */
    public static String getWifiIPAddress(Context context) {
        String ipv4 = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (en != null) {
                NetworkInterface intf;
                while (en.hasMoreElements()) {
                    intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            ipv4 = inetAddress.getHostAddress();
                        } else {
                            continue;
                        }
                        if (intf.getDisplayName().equals("wlan0")) {
                            return ipv4;
                        }
                    }
                }
            }

        } catch (Exception ex) {
            LeLog.w(TAG, ex);
        }
        return "";
    }

    /**
     * Runs `getprop <property>` and returns its first output line trimmed; no output or any
     * exception gives "".
     */
    public static String getProperty(String property) {
        String result = "";
        Process process = null;
        String cmd = "getprop " + property;
        InputStream is = null;
        InputStreamReader ir = null;
        LineNumberReader input = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            is = process.getInputStream();
            ir = new InputStreamReader(is);
            input = new LineNumberReader(ir);
            String readLine = input.readLine();
            if (readLine != null) {
                result = readLine.trim();
            }
            // Reached only when reading succeeded; after an exception the process is not passed to
            // destroyProcess.
            destroyProcess(process);
        } catch (Exception ex) {
            LeLog.w(TAG, "getProperty ex " + ex.getClass().getSimpleName());
        } finally {
            if(is != null) {
                try {
                    is.close();
                } catch (Exception iOException) {
                    LeLog.w(TAG, iOException);
                }
            }


            if (ir != null) {
                try {
                    ir.close();
                } catch (Exception iOException) {
                    LeLog.w(TAG, iOException);
                }
            }

            if (input != null) {
                try {
                    input.close();
                } catch (Exception iOException) {
                    LeLog.w(TAG, iOException);
                }
            }
        }
        return result;
    }


    /**
     * exitValue throws while the process is still running, so destroy is called only for an
     * unfinished process and a finished one is left alone. Every exception and Error is swallowed.
     */
    public static void destroyProcess(Process process) {
        try {
            if (process != null) {
                process.exitValue();
            }
        } catch (Exception e) {
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception | Error ignored) {
                }
            }
        } catch (Error ignored) {
        }

    }


    public static InetAddress getDeviceIpAddress(Context context) {
        // Switches to the application context before looking up the Wi-Fi service.
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        InetAddress inetAddress = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            byte[] ipBytes = new byte[]{(byte) (ipAddress & 0xff), (byte) (ipAddress >> 8 & 0xff), (byte) (ipAddress >> 16 & 0xff), (byte) (ipAddress >> 24 & 0xff)};

            inetAddress = InetAddress.getByAddress(ipBytes);
        } catch (Exception ex) {
            LeLog.w(TAG, String.format("getDeviceIpAddress Error: %s", ex.getMessage()));
        }
        return inetAddress;
    }

    /**
     * Counts the entries under /sys/devices/system/cpu accepted by CpuFilter; stays 1 when
     * listFiles returns null or throws, but can be 0 if nothing is accepted.
     */
    public static int getNumCores() {
        int numCores = 1;
        LeLog.i(TAG, "getNumCores");
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFilter());
            if (files != null) {
                numCores = files.length;
            }
        } catch (Exception ex) {
            LeLog.w(TAG, ex);
        }
        return numCores;
    }

    public static String getCPUSerial() {
        String serial = "";
        Process process = null;
        InputStream is = null;
        InputStreamReader ir = null;
        LineNumberReader input = null;
        String cmd = "cat /proc/cpuinfo";
        try {
            process = Runtime.getRuntime().exec(cmd);
            is = process.getInputStream();
            ir = new InputStreamReader(is);
            input = new LineNumberReader(ir);

            int i = 1;
            // Reads at most 99 lines of /proc/cpuinfo and stops at the first line containing
            // "Serial".
            for (; i < 100; i++) {
                String line = input.readLine();
                if (line == null) {
                    break;
                }
                if (line.indexOf("Serial") > -1) {
                    // Keeps the text after the first colon, trimmed: "Serial\t: 1a2b3c4d" gives
                    // "1a2b3c4d"; with no such line the result stays "".
                    serial = line.substring(line.indexOf(":") + 1, line.length()).trim();
                    break;
                }
            }
            destroyProcess(process);
        } catch (Exception ex) {
            LeLog.w(TAG, "getCPUSerial  ex " + ex.getClass().getSimpleName());
            serial = "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception iOException) {
                    LeLog.w(TAG, iOException);
                }
            }

            if (ir != null) {
                try {
                    ir.close();
                } catch (Exception iOException) {
                    LeLog.w(TAG, iOException);
                }
            }

            if (input != null) {
                try {
                    input.close();
                } catch (Exception iOException) {
                    LeLog.w(TAG, iOException);
                }
            }
        }
        return serial;
    }

    public static String getBluetoothName() {
        String bluetoothName = "";
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            bluetoothName = adapter.getName();
        } catch (Exception e1) {
            // Any exception, for example a null default adapter on a device without Bluetooth,
            // gives "<manufacturer> <model>" instead.
            bluetoothName = Build.MANUFACTURER + " " + Build.MODEL;
        }
        return bluetoothName;
    }

    /**
     * Clears both the memory cache and the stored value, so the next getPermissionDid recomputes
     * from hardware.
     */
    public static void clearPermissionDidCach(Context currentActivity) {
        LeLog.i(TAG,"clearPermissionDidCach");
        sPermissionId = "";
        Preference.getInstance(currentActivity).setPermissionDid(sPermissionId);
    }

    /**
     * Returns the cached value, then the stored one, and only then reads a MAC chosen by
     * modeSetting. The computed value ignores sMAC and is not put in sPermissionId; it is
     * persisted only when real, so the next call loads it from Preference. An unpersisted result
     * is recomputed on every call.
     */
    public static String getPermissionDid(Context context, int modeSetting) {
        LeLog.i(TAG,"getPermissionDid: " +modeSetting);
        String permissionId;
        if (!TextUtils.isEmpty(sPermissionId)) {
            permissionId = sPermissionId;
        } else {
            sPermissionId = Preference.getInstance(context).getPermissionDid();
            if (!TextUtils.isEmpty(sPermissionId)) {
                permissionId = sPermissionId;
            } else {
                permissionId = "";
                switch (modeSetting) {
                    case DID_TYPE_DEFAULT:
                    case DID_TYPE_WIFI:
                        permissionId = getMac( "wlan0");
                        break;
                    case DID_TYPE_ETHERNET:
                        permissionId = getMac( "eth0");
                        break;
                }
                if (!TextUtils.isEmpty(permissionId) && !permissionId.equalsIgnoreCase(DeviceUtil.INVALID_MAC)  && !permissionId.equalsIgnoreCase(DeviceUtil.FAKE_MAC)) {
                    Preference.getInstance(context).setPermissionDid(permissionId);
                }
            }
        }
        return permissionId;
    }

    /**
     * Reads /sys/class/net/<name>/address (for "wlan0", `cat /sys/class/net/wlan0/address`) and
     * keeps its first line trimmed. An empty or all-zero result falls back to getMacAddr, so the
     * method returns FAKE_MAC rather than "" when nothing usable is found.
     */
    public static String getMac(String name) {
        LeLog.i(TAG,"getMac type: "+name);
        String mac = "";
        InputStream is = null;
        InputStreamReader ir = null;
        LineNumberReader input = null;
        String cmd = "cat /sys/class/net/" + name + "/address";
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            is = process.getInputStream();
            ir = new InputStreamReader(is);
            input = new LineNumberReader(ir);
            // A read failure is logged here and leaves mac as "", which sends the method on to the
            // getMacAddr fallback below.
            try {
                String line = "";
                while (line != null){
                    line = input.readLine();
                    if(line!=null){
                        mac = line.trim();
                        break;
                    }
                }
                destroyProcess(process);
            }catch (Exception e){
                LeLog.w(TAG,"getMac  ex "+e.getClass().getSimpleName());
            }
        } catch (Exception e) {
            LeLog.w(TAG,"getMac  ex "+e.getClass().getSimpleName());
        }finally {
            if(is != null) {
                try {
                    is.close();
                } catch (Exception iOException) {
                    LeLog.w(TAG, iOException);
                }
            }

            if (ir != null) {
                try {
                    ir.close();
                } catch (Exception iOException) {
                    LeLog.w(TAG, iOException);
                }
            }

            if (input != null) {
                try {
                    input.close();
                } catch (Exception iOException) {
                    LeLog.w(TAG, iOException);
                }
            }
        }
        LeLog.i(TAG,"getMac macSerial:"+mac);
        // The exact match against INVALID_MAC works regardless of case, since the all-zero string
        // has no letters.
        if(TextUtils.isEmpty(mac) || INVALID_MAC.equals(mac)) {
            mac =  getMacAddr(name);
        }
        LeLog.w(TAG,"getMac return macSerial:"+mac);
        return mac;
    }
}
