/*
 * Gathers device identifiers and capabilities: stored or generated uid and hid, MAC-based device
 * ids, an MD5 hex helper, the Wi-Fi BSSID, the first suitable AVC decoder, screen size and TV
 * mode. getDeviceAid builds on getDeviceId, which joins a network-interface MAC and a sysfs MAC,
 * then hashes the result with md5Hex. The other methods are independent lookups through the
 * application context from AppUtils.
 */
package com.hpplay.happyplay.app.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.hpplay.common2.utils.LeboUtil;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

public class DeviceUtils {
    private static final String TAG = "DeviceUtils";
    /**
     * Lower-cased once so it can be compared with lower-cased codec names.
     */
    public static final String OMX_GOOGLE_PREFIX = "OMX.google.".toLowerCase();

    public static String getUid() {
        String uid = PreferenceUtils.getString(ConfigKeys.SDK_UID_KEY, "");
        if (TextUtils.isEmpty(uid)) {

            // The generated id is returned but not written back, so an empty stored value is
            // regenerated on each call.
            return LeboUtil.getUid64(AppUtils.getAppContext()) + "";
        }
        return uid;
    }

    public static String getHid() {
        String hid = PreferenceUtils.getString(ConfigKeys.SDK_HID_KEY, "");
        if (TextUtils.isEmpty(hid)) {

            return LeboUtil.getHID(AppUtils.getAppContext());
        }
        return hid;
    }

    public static String getDeviceAid(Context context) {
        if (context == null) return null;
        // The id is joined with the package name, so two apps on the same device get different
        // AIDs. The result is always 32 hex chars, because the joined string is never empty.
        String deviceAidStr = getDeviceId(context) + "--" + context.getApplicationContext().getPackageName();
        Logger.i(TAG, "DEVICE-AID: " + deviceAidStr);
        deviceAidStr = md5Hex(deviceAidStr);
        Logger.i(TAG, "md5-encrpytion-DEVICE-AID: " + deviceAidStr);
        return deviceAidStr;

    }

    public static String getDeviceId(Context context) {
        if (context == null) return null;
        // For example, "AA:BB:CC:DD:EE:FF--aa:bb:cc:dd:ee:ff". Either part can be empty or the
        // fixed fallback.
        String deviceIdStr = getNetworkMac() + "--" + getSysfsMac();
        Logger.i(TAG, "DEVICE-ID: " + deviceIdStr);
        return deviceIdStr;
    }

    private static String getNetworkMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // wlan0 is skipped here, since getSysfsMac covers it.
                if ("wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] macBytes = nif.getHardwareAddress();
                // Only the first interface that is not wlan0 is examined. If it has no hardware
                // address, the result is "" rather than a check of later interfaces.
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X prints bytes unsigned, so byte -85 prints "AB". The trailing colon is
                    // removed below, giving "0A:1B:..." in upper case.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            Logger.w(TAG, e);
        }
        // Returned when no interface other than wlan0 exists or when enumeration throws.
        return "02:00:00:00:00:00";
    }

    private static String getSysfsMac() {
        String macAddr = "";
        InputStreamReader ir;
        LineNumberReader input;
        try {
            Process mProcess = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            // 获取Mac地址 直接从节点中获取
            ir = new InputStreamReader(mProcess.getInputStream());
            input = new LineNumberReader(ir);
            String line = "";
            // 读取并解析
            while (true) {
                if (line == null) {
                    break;
                }
                line = input.readLine();
                if (line != null) {
                    macAddr = line.trim();
                    break;
                }
            }
            // eth0 is tried only when the wlan0 node printed nothing.
            if (macAddr.equals("")) {
                line = "";
                mProcess = Runtime.getRuntime().exec("cat /sys/class/net/eth0/address ");
                ir = new InputStreamReader(mProcess.getInputStream());
                input = new LineNumberReader(ir);
                while (true) {
                    if (line == null) {
                        break;
                    }
                    line = input.readLine();
                    if (line != null) {
                        macAddr = line.trim();
                        break;
                    }
                }
            }
            return macAddr;
        } catch (IOException e) {
            Logger.w(TAG, e);
        }
        return macAddr;

    }

    public static String md5Hex(String inStr) {
        String mdbytes = "";
        if (!TextUtils.isEmpty(inStr)) {
            MessageDigest md5 = null;
            try {
                md5 = MessageDigest.getInstance("MD5");

                // getBytes uses the platform default charset, so non-ASCII input hashes by that
                // encoding.
                byte[] input = inStr.getBytes();
                byte[] digestIn = md5.digest(input);

                for (byte i : digestIn) {
                    String hex = Integer.toHexString(i & 0xFF);
                    // Pads single-digit bytes. For example, byte 5 gives "5", which becomes "05",
                    // and byte -1 gives 255, which becomes "ff". The output is 32 lower-case hex
                    // chars, or "" for null or empty input.
                    if (hex.length() == 1) hex = '0' + hex;
                    mdbytes += hex;
                }
            } catch (NoSuchAlgorithmException e) {
                Logger.w(TAG, e);
            }
        }
        return mdbytes;
    }

    public static String getWifiBssid() {
        String wifiBssid = "";
        try {
            WifiManager wifiManager = (WifiManager) AppUtils.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            wifiBssid = wifiInfo.getBSSID();
        } catch (Exception e) {
            Logger.w(TAG, e);
        }
        // Returns "" only when the lookup throws; otherwise it returns whatever getBSSID gives.
        return wifiBssid;
    }

    public static String getAvcDecoderName() {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                // On API 21 and above, REGULAR_CODECS is scanned in list order and the first match
                // wins.
                MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
                MediaCodecInfo[] mediaCodecInfos = mediaCodecList.getCodecInfos();
                for (int i = 0; i < mediaCodecInfos.length; i++) {
                    String codecName = checkAvcDecoder(mediaCodecInfos[i]);
                    if (!TextUtils.isEmpty(codecName))
                        return codecName;
                }
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            } catch (UnsatisfiedLinkError error) {
                SinkLog.w(TAG, error);
            }

        } else if (Build.VERSION.SDK_INT >= 16) {
            int mediaCodeCount = MediaCodecList.getCodecCount();
            String codeName;
            for (int i = 0; i < mediaCodeCount; i++) {
                codeName = checkAvcDecoder(MediaCodecList.getCodecInfoAt(i));
                if (!TextUtils.isEmpty(codeName))
                    return codeName;
            }
        }
        return "";
    }

    private static String checkAvcDecoder(MediaCodecInfo mediaCodecInfo) {
        String codeName = "";
        // Encoders and names starting with "omx.google." (checked case-insensitively) are rejected
        // before any type check.
        if (mediaCodecInfo.isEncoder()) {
            return codeName;
        }
        if (mediaCodecInfo.getName().toLowerCase().startsWith(OMX_GOOGLE_PREFIX)) {
            return codeName;
        }

        String[] types = mediaCodecInfo.getSupportedTypes();
        for (int j = 0; j < types.length; j++) {
            // MIME types are matched exactly against "video/avc", and the codec's own name is
            // returned.
            if (types[j].equals(MediaFormat.MIMETYPE_VIDEO_AVC))
                return mediaCodecInfo.getName();
        }
        return codeName;
    }


    public static int getScreenWidth() {
        DisplayMetrics dm = AppUtils.getAppContext().getResources().getDisplayMetrics();
        // Returns the pixel count as is. For example, 1920 px at density 1.5 gives 1920.
        int width = dm.widthPixels;
        Logger.i(TAG, "Real width: " + width + " dm:" + dm.density);
        return width;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = AppUtils.getAppContext().getResources().getDisplayMetrics();
        // Same as the width. For example, 1080 px at density 2.0 gives 1080.
        int height = dm.heightPixels;
        Logger.i(TAG, "Real height: " + height + " dm:" + dm.density);
        return height;
    }

    public static boolean isTvMode() {
        UiModeManager uiModeManager = (UiModeManager) AppUtils.getAppContext().getSystemService(Context.UI_MODE_SERVICE);
        // True only for UI_MODE_TYPE_TELEVISION; every other mode type gives false.
        switch (uiModeManager.getCurrentModeType()) {
            case Configuration.UI_MODE_TYPE_TELEVISION:
                return true;
            default:
                break;
        }
        return false;
    }

}
