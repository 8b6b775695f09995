package cn.braletor.terminalsdk.base;

/**
 * Stand-in for the licence provider SDK's server addresses. The licence server can't be had, so
 * no address is set; jni.HttpRequest refuses without asking one.
 */
public class BaseUrl {
    public static String utermUrl;
}
