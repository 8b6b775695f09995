package com.hpplay.sdk.sink.upgrade.support;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's working directories under short keys, set once by init(Context), and a path joiner.
 * getPath returns null for an unknown key or before init.
 */
public class ContextPath {
    /**
     * Filled once by init and never cleared, so each value stays as first computed for the life of
     * the process.
     */
    private static final Map<String, String> sPaths = new HashMap<>();
    private static ContextPath sInstance;

    public static synchronized void init(Context context) {
        // A second init keeps the first values, even for a different Context. A null Context
        // leaves the map empty, so getPath returns null until a later init with a real Context.
        if (context == null || !sPaths.isEmpty()) {
            return;
        }
        File files = context.getFilesDir();
        File cache = context.getCacheDir();
        // getExternalFilesDir returns null when shared storage is not available. All sdcard_* keys
        // then fall back to the internal files folder.
        File sdcard = context.getExternalFilesDir(null);
        if (sdcard == null) {
            sdcard = files;
        }
        sPaths.put("lib", context.getApplicationInfo().nativeLibraryDir);
        // The folder that holds the installed APK, which is the parent of sourceDir.
        sPaths.put("app_path", new File(context.getApplicationInfo().sourceDir).getParent());
        sPaths.put("data_file", files.getAbsolutePath());
        sPaths.put("data_common", jointPath(files, "common"));
        sPaths.put("data_update", jointPath(files, "update"));
        // The folders the local HTTP server serves files from, such as the joined ad playlist
        // written under data_file or sdcard_file.
        sPaths.put("data_hpplay", files.getAbsolutePath());
        sPaths.put("cache_hpplay", cache.getAbsolutePath());
        sPaths.put("cache_data_av", jointPath(cache, "av"));
        sPaths.put("sdcard_file", sdcard.getAbsolutePath());
        sPaths.put("sdcard_update", jointPath(sdcard, "update"));
        sPaths.put("sdcard_hpplay", sdcard.getAbsolutePath());
    }

    public static synchronized ContextPath getInstance(Context context, int type) {
        // getPath only answers after init has run with a non-null Context.
        init(context);
        if (sInstance == null) {
            sInstance = new ContextPath();
        }
        return sInstance;
    }

    public static String getPath(String key) {
        return sPaths.get(key);
    }

    /**
     * Joins the parts with one separator between each; a part may be a String, a File or a number,
     * and null parts are skipped.
     */
    public static String jointPath(Object first, Object... parts) {
        StringBuilder path = new StringBuilder(first == null ? "" : first.toString());
        for (Object part : parts) {
            if (part == null) {
                continue;
            }
            String name = part.toString();
            // Only one duplicate separator is dropped. For example, "/a/" + "/b" gives "/a/b",
            // "/a" + "b" gives "/a/b", "" + "b" gives "b" with no leading separator, and "/a/" +
            // "//b" gives "/a//b".
            boolean endSep = path.length() > 0 && path.charAt(path.length() - 1) == File.separatorChar;
            boolean startSep = name.startsWith(File.separator);
            if (endSep && startSep) {
                name = name.substring(1);
            } else if (!endSep && !startSep && path.length() > 0) {
                path.append(File.separatorChar);
            }
            path.append(name);
        }
        return path.toString();
    }
}
