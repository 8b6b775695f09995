package cn.braletor.terminalsdk.base.config;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.braletor.terminalsdk.base.CibnBase;

/**
 * Stand-in for the licence provider SDK's shared state: whether the first-level notice was shown,
 * and the app's version name that the licence result's version list is matched against.
 */
public class Constant {
    public static boolean showFirstLevel = false;

    public static String getVersionName() {
        Context context = CibnBase.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
