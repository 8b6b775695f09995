package cn.braletor.terminalsdk.base;

/**
 * Stand-in for the licence provider SDK's holder of the app code: the package name that
 * CibnBase.init was given.
 */
public class ChnnelCibn {
    static String appCode;

    // Despite its name this returns the app code.
    public static String setPackageName() {
        return appCode;
    }
}
