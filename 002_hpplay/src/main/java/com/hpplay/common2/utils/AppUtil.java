/*
 * Reads facts about the app and device from Android's PackageManager and ActivityManager: the
 * app's own version name and code, the package name stored inside an APK file, whether a running
 * service's class name contains a given string, and the installed package list. Every method is
 * static, takes a Context and keeps no state between calls. Several of them catch lookup failures
 * and return a fallback value (such as "0.0", 0 or null) instead of throwing.
 */
package com.hpplay.common2.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class AppUtil {
    private static final String TAG = "AppUtil";

    /**
     * A null context fails fast with NullPointerException; a NameNotFoundException from the lookup
     * only prints its stack trace and leaves the "0.0" default.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not null");
        }
        String pkName = context.getPackageName();
        String versionName = "0.0";
        try {
            versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;

    }

    /**
     * There is no explicit null check here: any exception, including one caused by a null context,
     * is caught and logged, and 0 is returned.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return versionCode;
    }

    /**
     * APK安装包的包名
     *
     * @param context    上下文
     * @param myInputUrl apk路径
     * @return APK安装包的包名
     */
    public static String getAPKPackageName(Context context, String myInputUrl) {
        PackageInfo myPkg = null;
        String myBackStr = null;
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo parses the archive at this path and returns null when it can't, so
        // a missing or unreadable file gives a null package name.
        myPkg = pm.getPackageArchiveInfo(myInputUrl, PackageManager.GET_ACTIVITIES);
        if (myPkg != null) {
            myBackStr = myPkg.packageName;
        }
        return myBackStr;
    }


    /**
     * 判断某个service 是否正在运行
     *
     * @param context     上下文
     * @param serviceName 要查询的service名字
     * @return 是否正在运行
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            LeLog.w(TAG, "isServiceRunning ActivityManager is null");
            return false;
        }
        // Only up to 200 running services are returned and inspected, so a matching service beyond
        // that count is reported as not running.
        List<ActivityManager.RunningServiceInfo> runningServiceInfoList = activityManager.getRunningServices(200);
        if (runningServiceInfoList == null || runningServiceInfoList.isEmpty()) {
            LeLog.w(TAG, "isServiceRunning ActivityManager.RunningServiceInfo is empty");
            return false;
        }
        for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfoList) {
            // This is a substring test on the full class name: "PlayService" matches both
            // "com.x.PlayService" and "com.x.PlayServiceHelper".
            if (serviceInfo.service.getClassName().contains(serviceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * If the query throws, the result is null rather than an empty list, so callers must check for
     * null.
     */
    public static List<PackageInfo> getPackageInfos(Context context) {
        List<PackageInfo> packages = null;
        try {
            packages = context.getPackageManager().getInstalledPackages(0);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return packages;

    }
}
