/*
 * Derives device identifiers from the MAC address, IMEI, package name and CPU serial. It builds a
 * material string, uppercases it, takes a 16-character MD5 through EncryptUtil and uppercases
 * that, then reduces it with fnvHash to an int or with parseMd5L16ToLong to a long. HID strings
 * instead carry a one-digit prefix naming their source, before an uppercased full MD5. wu
 * separately checks another package's service and falls back to a broadcast when the service was
 * not already running.
 */
package com.hpplay.common2.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class LeboUtil {
    private static final String TAG = "LeboUtil";
    /**
     * This prefix goes in front of the IMEI-or-MAC material in getCUid and getCUid64.
     */
    private static final String CUT_ANDROID = "1";

    public static int getUid(Context context) {
        // -1 is returned when context is null.
        int uid = -1;
        if (context != null) {
            String macTx = DeviceUtil.getMacNoneColon(context) + context.getPackageName();
            // Both the material and the digest are uppercased, so the letter case of the MAC does
            // not affect the resulting uid.
            String md5 = EncryptUtil.md5EncryData16(macTx.toUpperCase()).toUpperCase();
            uid = EncryptUtil.fnvHash(md5);
            LeLog.i(TAG, "getUid " + " uid:" + uid);
        }
        return uid;
    }


    public static long getUid64(Context context) {
        long uid = -1;
        if (context != null) {
            // Unlike getUid, this material also includes the CPU serial.
            String macTx = DeviceUtil.getMacNoneColon(context) + context.getPackageName() + DeviceUtil.getCPUSerial();
            String md5 = EncryptUtil.md5EncryData16(macTx.toUpperCase()).toUpperCase();
            uid = EncryptUtil.parseMd5L16ToLong(md5);
            LeLog.i(TAG, "getUid64 " + " uid:" + uid);
        }
        return uid;
    }

    public static int getCUid(Context context) {
        int uid = -1;
        if (context != null) {
            // The material comes from getCUidMaterial, which prefers the IMEI, rather than the
            // plain MAC that getUid uses.
            String macTx = CUT_ANDROID + getCUidMaterial(context) + context.getPackageName();
            String md5 = EncryptUtil.md5EncryData16(macTx.toUpperCase()).toUpperCase();
            uid = EncryptUtil.fnvHash(md5);
        }
        return uid;
    }


    public static long getCUid64(Context context) {
        long uid;
        String macTx = CUT_ANDROID + getCUidMaterial(context) + context.getPackageName();
        String md5 = EncryptUtil.md5EncryData16(macTx.toUpperCase()).toUpperCase();
        uid = EncryptUtil.parseMd5L16ToLong(md5);
        return uid;
    }

    /**
     * Returns the IMEI when one is obtained. Otherwise it returns the MAC right-padded with '0' to
     * 16 characters (a 12-character MAC gets four zeros), or sixteen zeros when the MAC is empty
     * too.
     */
    private static String getCUidMaterial(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        try {
            sb.append(DeviceUtil.getIMEI(context));
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        // If getIMEI throws, sb stays empty, so this path also falls through to the MAC.
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(DeviceUtil.getMacNoneColon(context));
            if (TextUtils.isEmpty(sb.toString())) {
                sb.append("0000000000000000");
            } else {
                int length = 16 - sb.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        sb.append("0");
                    }
                } else {
                    sb.substring(0, 16);
                }
            }
        }
        return sb.toString();
    }

    public static String getHID(Context context) {
        String macNoneColon = DeviceUtil.getMacNoneColon(context);
        String res = "";
        // An all-zero MAC counts as missing. The prefix '1' marks a MAC-based hid and '0' marks
        // the fallback, which hashes sixteen zeros; getSourceHID uses '2' for IMEI-based hids.
        if (!TextUtils.isEmpty(macNoneColon) && !macNoneColon.equals("000000000000")) {
            macNoneColon = macNoneColon.toUpperCase();
            res = "1" + EncryptUtil.md5EncryData(macNoneColon).toUpperCase();
        } else {
            res = "0" + EncryptUtil.md5EncryData("0000000000000000").toUpperCase();
        }
        LeLog.i(TAG, "getHID hid: " + res);
        return res;
    }

    /**
     * 优先使用IMEI计算hid，取不到时退回到getHID
     */
    public static String getSourceHID(Context context) {
        String macNoneColon = null;
        try {
            macNoneColon = DeviceUtil.getIMEI(context);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        String hid;
        if (!TextUtils.isEmpty(macNoneColon)) {
            macNoneColon = macNoneColon.toUpperCase();
            hid = "2" + EncryptUtil.md5EncryData(macNoneColon).toUpperCase();
        } else {
            hid = getHID(context);
        }
        return hid;
    }

    /**
     * r only reports whether the service was already running. The broadcast therefore also goes
     * out right after a start attempt, not only when starting fails.
     */
    public static void wu(Context c, String packageName, String serviceClassName, String serviceAction, String broadcastAction) {
        boolean r = startServiceIfNotRunning(c, packageName, serviceAction, serviceClassName);
        LeLog.i(TAG, "wu r:" + r);
        if (!r) {
            sendWakeBroadcast(c, packageName, broadcastAction);
        }
    }

    private static boolean startServiceIfNotRunning(Context c, String packageName, String svcAction, String svcClassName) {
        boolean running = false;
        try {
            // The running check goes by class name, while the start uses an action intent limited
            // to packageName.
            running = AppUtil.isServiceRunning(c, svcClassName);
            if (!running) {
                if (TextUtils.isEmpty(svcAction)) {
                    LeLog.i(TAG, "wks ignore");
                    // With no action the start is skipped and false is returned, so wu still tries
                    // the broadcast.
                    return running;
                }
                Intent intent = new Intent(svcAction);
                intent.setPackage(packageName);
                try {
                    c.startService(intent);
                } catch (Exception e) {
                    // A failed start is only logged; the method still returns false.
                    LeLog.w(TAG, "wks 1");
                }
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return running;
    }

    private static void sendWakeBroadcast(Context c, String packageName, String broadcastAction) {
        // With an empty action nothing is sent, so wu ends without any wake attempt.
        if (TextUtils.isEmpty(broadcastAction)) {
            LeLog.i(TAG, "wkb ignore");
            return;
        }
        Intent broadcast = new Intent(broadcastAction);
        broadcast.setPackage(packageName);
        ComponentTrigger.sendBroadcast(c, broadcast);
    }
}
