/*
 * Works out the channel name, app key and app secret, and offers checks that compare the key with
 * string resources. initChannel rescans the installed APK only when the stored version marker or
 * the stored APK update time differs from the current one. Otherwise it reloads the three values
 * from preferences. The scan looks at zip entries under META-INF whose names start with channel,
 * appid or secret, takes each value from the entry name itself, and stores it. The result lands in
 * the public static fields and BuildConfig.sAPKChannel, so the isChannelOption checks depend on
 * initChannel having run first.
 */
package com.hpplay.happyplay.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.hpplay.happyplay.aw.R;
import com.hpplay.sdk.sink.util.BuildConfig;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道信息：从APK的META-INF条目中读取 CHANNEL、APPKEY、APPSECRET 并存入SP，
 * 版本号或APK更新时间变化后重新从APK读取，否则直接使用SP中的记录
 */
public class ChannelUtil {
    private static final String TAG = "ChannelUtil";
    private static final String KEY_CHANNEL = "channel_key";
    private static final String KEY_APP_KEY = "channel_app_key";
    private static final String KEY_SECRET_KEY = "channel_secret_key";
    private static final String KEY_VERSION = "channel_version_key";
    private static final String KEY_LAST_TIME = "channel_last_time_key";
    /**
     * These defaults remain when the APK holds no matching entry and nothing is stored. Other
     * classes read the fields directly, and initChannel overwrites them.
     */
    public static String channel = "happytest";
    public static String appKey = "APP_KEY_PLACEHOLDER";
    public static String appSecret = "APP_SECRET_PLACEHOLDER";

    public static void initChannel() {
        // The stored values are reused only when both markers match, so a new version literal or a
        // new package update time forces a rescan.
        if (!isVersionCurrent() || !isLastTimeCurrent()) {
            readChannelFromApk();
        } else {
            loadChannelFromSp();
        }
        // Runs after either branch, so the SDK sees the channel whether it came from the APK or
        // from preferences.
        BuildConfig.sAPKChannel = ChannelUtil.channel;
        // The secret is logged only through AppUtils.md5, never as plain text.
        Logger.i(TAG, "initChannel CHANNEL: " + channel + " -- APP_KEY: " + appKey + " -- APP_SECRET: " + AppUtils.md5(appSecret));
    }

    private static boolean isVersionCurrent() {
        String version = PreferenceUtils.getString(KEY_VERSION, "");
        // This literal must stay equal to the one saveSetting writes after a scan. If only one of
        // them changes, this check fails on every start and the APK is rescanned every time.
        return version.equals("808080478");
    }

    private static boolean isLastTimeCurrent() {
        String last_time = PreferenceUtils.getString(KEY_LAST_TIME, "");
        // getLastUpdateTime yields "0" when the package lookup fails, so a stored "0" still counts
        // as current if a later lookup also fails.
        return last_time.equals(getLastUpdateTime());
    }

    //从APK的META-INF条目读取渠道信息
    private static void readChannelFromApk() {
        Logger.i(TAG, "getChannelFromApk...");
        // The installed APK's path is opened as a plain zip archive to read entry names.
        String sourceDir = getAppContext().getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                //发现含路径穿越的条目时停止读取
                if (entryName.contains("../")) {
                    // Returning here skips the version and time markers, so the next initChannel
                    // scans again. Any fields and preferences already set by earlier entries keep
                    // their new values.
                    return;
                }
                // This is a prefix test on the full entry name, so "META-INF/channel_x" and
                // "META-INF/channelfoo_x" both match. When several entries match, the last one in
                // zip order wins, because each match overwrites both the field and the preference.
                if (entryName.startsWith("META-INF/" + "channel")) {
                    channel = parseChannelValue(entryName, false);
                    saveSetting(KEY_CHANNEL, channel);
                } else if (entryName.startsWith("META-INF/" + "appid")) {
                    appKey = parseChannelValue(entryName, false);
                    saveSetting(KEY_APP_KEY, appKey);
                } else if (entryName.startsWith("META-INF/" + "secret")) {
                    // Only the secret goes through the dash and XOR decoding in parseChannelValue.
                    appSecret = parseChannelValue(entryName, true);
                    saveSetting(KEY_SECRET_KEY, appSecret);
                }
            }
            // The markers are written only after the loop ends normally. An exception, such as
            // Integer.valueOf on a non-numeric secret piece, goes to the catch and leaves them
            // unset, so the next start rescans.
            saveSetting(KEY_VERSION, "808080478");
            saveSetting(KEY_LAST_TIME, getLastUpdateTime());
        } catch (Exception e) {
            Logger.w(TAG, e);
        } finally {
            // Closing in finally also covers the early return on a "../" entry.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    Logger.w(TAG, e);
                }
            }
        }
    }

    /**
     * 渠道打包信息格式的解析
     *
     * @param obfuscated Meta信息
     * @param deCoded    是否需要解密 appsecret 使用
     */
    private static String parseChannelValue(String obfuscated, boolean deCoded) {
        String keySub = "";
        // The value is everything after the first underscore. For "META-INF/channel_abc_def",
        // ret[0] is "META-INF/channel" (16 chars), so value_start is 17 and the result is
        // "abc_def". With no underscore, or only a trailing one such as "META-INF/channel_", split
        // yields one piece and keySub stays "".
        String[] ret = obfuscated.split("_");
        if (ret != null && ret.length >= 2) {
            int value_start = ret[0].length() + 1;
            keySub = obfuscated.substring(value_start);
        }
        if (deCoded) {
            String[] encodes = keySub.split("-");
            // A value with no dash is returned unchanged, without XOR. An empty keySub also ends
            // here, because "".split("-") gives one empty piece.
            if (encodes.length == 1) {
                return encodes[0];
            } else {
                StringBuilder decodedKey = new StringBuilder();
                for (int i = 0; i < encodes.length; i++) {
                    String enStr = encodes[i];
                    // Each dash-separated piece is parsed as a decimal int and XORed with 39. For
                    // example, 96 ^ 39 = 71.
                    int value = Integer.valueOf(enStr) ^ 39;
                    // Results from 65 to 122 are appended as a character, so 71 becomes 'G'.
                    // Anything else is appended as decimal digits: 3 ^ 39 = 36 appends "36".
                    if ((value < 65 || value > 122)) {
                        decodedKey.append(value);
                    } else {
                        decodedKey.append((char) value);
                    }
                }
                return decodedKey.toString();
            }
        } else {
            return keySub;
        }
    }

    private static void saveSetting(String key, String channel) {
        PreferenceUtils.putString(key, channel);
    }

    private static void loadChannelFromSp() {
        Logger.i(TAG, "getChannelFromSp...");
        // Each read falls back to the field's current value, so a missing key keeps the default or
        // the value from an earlier run.
        channel = PreferenceUtils.getString(KEY_CHANNEL, channel);
        appKey = PreferenceUtils.getString(KEY_APP_KEY, appKey);
        appSecret = PreferenceUtils.getString(KEY_SECRET_KEY, appSecret);
    }

    private static String getLastUpdateTime() {
        String result = "0";
        try {
            // Both the package name and the package manager come from the application context
            // returned by AppUtils.
            PackageInfo packageInfo = getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpadteTime = packageInfo.lastUpdateTime;
            Logger.i(TAG, "getLastTime first install time : " + firstInstallTime + " last update time :" + lastUpadteTime);
            // Only lastUpdateTime becomes the marker; firstInstallTime is just logged. Updating or
            // reinstalling the APK changes this value and so triggers a rescan.
            result = lastUpadteTime + "";
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w(TAG, e);
        }
        return result;
    }


    /**
     * **************************** 各渠道判断逻辑 	 start ********************************
     */

    // 渠道选项B
    public static boolean isChannelOptionB() {
        // Each option method is a single comparison of appKey with one string resource. The D, K
        // and upper H variants accept either of two resources.
        return isAppKeyMatch(R.string.APP_KEY_B);
    }

    // 渠道选项C
    public static boolean isChannelOptionC() {
        return isAppKeyMatch(R.string.APP_KEY_C);
    }

    // 渠道选项D
    public static boolean isChannelOptionD() {
        // This is true if appKey equals either the plain D resource or the D_ICON one.
        return isAppKeyMatch(R.string.APP_KEY_D) || isAppKeyMatch(R.string.APP_KEY_D_ICON);
    }

    // 渠道选项E
    public static boolean isChannelOptionE() {
        return isAppKeyMatch(R.string.APP_KEY_E);
    }

    // 渠道选项F
    public static boolean isChannelOptionF() {
        return isAppKeyMatch(R.string.APP_KEY_F);
    }

    // 渠道选项G
    public static boolean isChannelOptionG() {
        return isAppKeyMatch(R.string.APP_KEY_G);
    }

    // 渠道选项H
    public static boolean isChannelOptionH() {
        return isAppKeyMatch(R.string.APP_KEY_H);
    }

    // 渠道选项I
    public static boolean isChannelOptionI() {
        return isAppKeyMatch(R.string.APP_KEY_I);
    }

    // 渠道选项J
    public static boolean isChannelOptionJ() {
        return isAppKeyMatch(R.string.APP_KEY_J);
    }

    // 渠道选项K
    public static boolean isChannelOptionK() {
        return isAppKeyMatch(R.string.APP_KEY_K) || isAppKeyMatch(R.string.APP_KEY_K_ICON);
    }

    // 渠道选项L
    public static boolean isChannelOptionL() {
        return isAppKeyMatch(R.string.APP_KEY_L);
    }

    // 渠道选项M
    public static boolean isChannelOptionM() {
        return isAppKeyMatch(R.string.APP_KEY_M);
    }

    // 渠道选项N
    public static boolean isChannelOptionN() {
        return isAppKeyMatch(R.string.APP_KEY_N);
    }

    // 渠道选项O
    public static boolean isChannelOptionO() {
        return isAppKeyMatch(R.string.APP_KEY_O);
    }

    // 渠道选项P
    public static boolean isChannelOptionP() {
        return isAppKeyMatch(R.string.APP_KEY_P);
    }

    // 渠道选项Q
    public static boolean isChannelOptionQ() {
        return isAppKeyMatch(R.string.APP_KEY_Q);
    }

    // 渠道选项R
    public static boolean isChannelOptionR() {
        return isAppKeyMatch(R.string.APP_KEY_R);
    }

    // 渠道选项S
    public static boolean isChannelOptionS() {
        return isAppKeyMatch(R.string.APP_KEY_S);
    }

    // 渠道选项T
    public static boolean isChannelOptionT() {
        return isAppKeyMatch(R.string.APP_KEY_T);
    }

    // 渠道选项U
    public static boolean isChannelOptionU() {
        return isAppKeyMatch(R.string.APP_KEY_U);
    }

    // 渠道选项V
    public static boolean isChannelOptionV() {
        return isAppKeyMatch(R.string.APP_KEY_V);
    }

    // 渠道选项W
    public static boolean isChannelOptionW() {
        return isAppKeyMatch(R.string.APP_KEY_W);
    }

    // 渠道选项X
    public static boolean isChannelOptionX() {
        return isAppKeyMatch(R.string.APP_KEY_X);
    }

    // 渠道选项Y
    public static boolean isChannelOptionY() {
        return isAppKeyMatch(R.string.APP_KEY_Y);
    }

    // 渠道选项Z
    public static boolean isChannelOptionz() {
        return isAppKeyMatch(R.string.APP_KEY_Z);
    }

    // 渠道选项A
    public static boolean isChannelOptionA() {
        return isAppKeyMatch(R.string.APP_KEY_A);
    }


    // 渠道选项 B
    public static boolean isChannelOptionUpperB() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_B);
    }

    // 渠道选项 C
    public static boolean isChannelOptionUpperC() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_C);
    }

    // 渠道选项 D
    public static boolean isChannelOptionUpperD() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_D);
    }

    // 渠道选项 E
    public static boolean isChannelOptionUpperE() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_E);
    }

    // 渠道选项 F
    public static boolean isChannelOptionUpperF() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_F);
    }

    // 渠道选项 G
    public static boolean isChannelOptionUpperG() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_G);
    }

    // 渠道选项 H
    public static boolean isChannelOptionUpperH() {
        // Like option D, this accepts two resources, the plain upper H key or its ICON variant.
        return isAppKeyMatch(R.string.APP_KEY_UPPER_H) || isAppKeyMatch(R.string.APP_KEY_UPPER_H_ICON);
    }

    // 渠道选项 I
    public static boolean isChannelOptionUpperI() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_I);
    }

    // 渠道选项 J
    public static boolean isChannelOptionUpperJ() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_J);
    }

    // 渠道选项 K
    public static boolean isChannelOptionUpperK() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_K);
    }

    // 渠道选项 L
    public static boolean isChannelOptionUpperL() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_L);
    }

    // 渠道选项 M
    public static boolean isChannelOptionUpperM() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_M);
    }

    // 渠道选项 N
    public static boolean isChannelOptionUpperN() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_N);
    }

    // 渠道选项 O
    public static boolean isChannelOptionUpperO() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_O);
    }

    // 渠道选项 P
    public static boolean isChannelOptionUpperP() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_P);
    }

    // 渠道选项 Q
    public static boolean isChannelOptionUpperQ() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_Q);
    }

    // 渠道选项 S
    public static boolean isChannelOptionUpperS() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_S);
    }

    // 渠道选项 T
    public static boolean isChannelOptionUpperT() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_T);
    }

    // 渠道选项 U
    public static boolean isChannelOptionUpperU() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_U);
    }

    // 渠道选项 V
    public static boolean isChannelOptionUpperV() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_V);
    }

    // 渠道选项 W
    public static boolean isChannelOptionUpperW() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_W);
    }

    // 渠道选项 X
    public static boolean isChannelOptionUpperX() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_X);
    }

    // 渠道选项 Y
    public static boolean isChannelOptionUpperY() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_Y);
    }

    // 渠道选项 Z
    public static boolean isChannelOptionUpperZ() {
        return isAppKeyMatch(R.string.APP_KEY_UPPER_Z);
    }

    /**
     * Whether the boot start waits ten minutes instead of seconds. No channel option asks for it.
     */
    public static boolean needsLongBootDelay() {
        return false;
    }

    public static boolean isAppKeyMatch(int res) {
        // This is an exact, case-sensitive equals against the resource text. Before initChannel
        // runs it compares the placeholder default, which matches a resource only if the texts
        // happen to be equal.
        return appKey.equals(AppUtils.getStringRes(res));
    }

    /**
     * **************************** 各渠道判断逻辑   end ********************************
     */

    private static Context getAppContext() {
        // All APK, package-manager and preference access in this class goes through this shared
        // context.
        return AppUtils.getAppContext();
    }
}
