package com.ralsadex.os.system;

/**
 * Declares static typed getters with caller-supplied defaults, a string setter and a helper that
 * takes a Runnable for background work; the constructor and every method throw RuntimeException,
 * so no default is ever returned.
 */
public class SystemPrefs {

    public SystemPrefs() { throw new RuntimeException("stub"); }

    public static int getInt(String key, int defaultValue) { throw new RuntimeException("stub"); }

    public static long getLong(String key, long defaultValue) { throw new RuntimeException("stub"); }

    /**
     * Unlike getStringOr, this takes no default value argument.
     */
    public static String getString(String key) { throw new RuntimeException("stub"); }

    public static String getStringOr(String key, String defaultValue) { throw new RuntimeException("stub"); }

    public static void runInBackground(Runnable runnable) { throw new RuntimeException("stub"); }

    public static boolean getBoolean(String key, boolean defaultValue) { throw new RuntimeException("stub"); }

    public static void setString(String key, String value) { throw new RuntimeException("stub"); }
}
