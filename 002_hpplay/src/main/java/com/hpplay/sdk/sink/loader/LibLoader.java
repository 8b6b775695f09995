/*
 * Locates and loads native .so libraries for the sink SDK. Callers pass loadSo an ordered list of
 * candidate file paths, built by buildSoCandidates or buildLibCandidates. loadSoByPath loads the
 * first of those files that exists, after an md5 check unless the file sits in the upgrade
 * directory or is the shared ffmpeg library. If that fails, loadSoByName hands off to
 * LibLoaderEnhance, which extracts the library from the APK instead. isFfmpegExists reuses the
 * same candidate list only to test whether a file is present.
 */
package com.hpplay.sdk.sink.loader;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.sdk.sink.service.LelinkLoader;
import com.hpplay.sdk.sink.upgrade.IjkUpgrade;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.FilenameConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LibLoader {
    private static String logTag = "LibLoader";

    /**
     * Base directories are resolved once, when the class loads. dataCommonPath is public because
     * LibLoaderEnhance extracts libraries into that directory.
     */
    private static final String libPath = ContextPath.getPath("lib");
    private static final String dataFilePath = ContextPath.getPath("data_file");
    public static final String dataCommonPath = ContextPath.getPath("data_common");
    private static final String systemAppPath = "/system/app";
    private static final String systemLibPath = "/system/lib";
    private static final String dataAppLibPath = "/data/app-lib";

    private static volatile boolean loadedOnce = false;
    private static volatile boolean loadingInProgress = false;
    private static volatile boolean ffmpegChecked = false;

    /**
     * The caller's name is tried first as a full path, then the fixed FILE_LELINK_LIB_SO
     * locations. In the fallback, fileName becomes the library name and name becomes the copy
     * target path.
     */
    public static boolean loadSoFromCandidates(String name, Context context, String fileName) {
        boolean result;
        List<String> candidates = buildSoCandidates(name, context);
        result = loadSo(candidates, fileName, name);
        return result;
    }

    /**
     * Path lookup runs first, and the APK-extraction fallback runs only when it returns false. The
     * do/while(false) is just a block that can be left with break.
     */
    public static boolean loadSo(List<String> path, String fileName, String name) {
        boolean result = false;
        do {
            if (loadSoByPath(path, fileName)) {
                result = true;
                break;
            }
            if (loadSoByName(fileName, name)) {
                result = true;
                break;
            }
        } while (false);
        SinkLog.i(logTag, "loadSo " + fileName + " " + result);
        return result;
    }

    public static boolean loadLibrary(Context context, String name) {
        boolean result;
        List<String> lib = buildLibCandidates(context, "lib" + name + ".so");
        // With name "foo", the candidates end in libfoo.so. buildLibCandidates always adds nine
        // entries, and the first one, in the upgrade directory, becomes the fallback's copy
        // target. So a library extracted from the APK is also copied there.
        result = loadSo(lib, name, lib.size() > 0 ? lib.get(0) : null);
        return result;
    }

    public static boolean loadSoByPath(List<String> path, String fileName) {
        boolean result0 = true;
        boolean result;
        File file;
        String soPath;
        String libName;
        do {
            if (path == null) {
                result0 = false;
                result = result0;
                break;
            }
            soPath = null;
            // Only the first existing file is used. If it then fails the md5 check or System.load,
            // later candidates are not tried. A null or empty list gives false.
            for (String libPath : path) {
                SinkLog.i(logTag, "loadSoByPath path:" + libPath);
                file = new File(libPath);
                if (file.exists()) {
                    soPath = libPath;
                    break;
                }
            }
            SinkLog.i(logTag, "loadSoByPath soPath:" + soPath);
            if (soPath == null) {
                result = false;
                break;
            }
            // Libraries from the upgrade directory and the shared ffmpeg library skip the md5 check
            if (soPath.contains(IjkUpgrade.updateDirPath) || soPath.contains(ContextPath.jointPath(LibLoader.dataCommonPath, "liblbffmpeg.so"))) {
                result = true;
            } else {
                // The expected md5 is keyed by lib<fileName>.so, whatever the matched file is
                // actually called. A mismatch returns false without loading anything.
                libName = "lib" + fileName + ".so";
                result0 = LelinkLoader.checkSoMd5(soPath, libName);
                result = result0;
                if (!result0) {
                    break;
                }
            }
            try {
                System.load(soPath);
                result = true;
                break;
            } catch (UnsatisfiedLinkError e) {
                SinkLog.w(logTag, e);
                result = false;
            }
        } while (false);
        return result;
    }

    public static boolean loadSoByName(String name, String path) {
        boolean isSuccess;
        // An empty target is turned into null so that LibLoaderEnhance skips copying the extracted
        // library.
        if (TextUtils.isEmpty(path)) {
            path = null;
        }
        SinkLog.i(logTag, "loadSoByName defaultPath = " + path);
        isSuccess = LibLoaderEnhance.loadLibraryWithFallback(name, path);
        return isSuccess;
    }

    public static List<String> buildSoCandidates(String so, Context context) {
        String packageName = context.getPackageName();
        List<String> ret = new ArrayList<String>();
        ret.clear();
        // The caller's own path comes first, so it wins over the bundled locations whenever that
        // file exists.
        ret.add(so);
        ret.add(ContextPath.jointPath(ContextPath.getPath("app_path"), "lib", "arm", FilenameConstants.FILE_LELINK_LIB_SO));
        ret.add(ContextPath.jointPath(systemAppPath, packageName, "lib", "arm", FilenameConstants.FILE_LELINK_LIB_SO));
        ret.add(ContextPath.jointPath(systemLibPath, packageName, FilenameConstants.FILE_LELINK_LIB_SO));
        ret.add(ContextPath.jointPath(systemLibPath, FilenameConstants.FILE_LELINK_LIB_SO));
        ret.add(ContextPath.jointPath(dataAppLibPath, packageName, FilenameConstants.FILE_LELINK_LIB_SO));
        ret.add(ContextPath.jointPath(dataCommonPath, FilenameConstants.FILE_LELINK_LIB_SO));
        return ret;
    }

    public static List<String> buildLibCandidates(Context context, String lelinkLibSo) {
        String packageName = context.getPackageName();
        List<String> ret = new ArrayList<String>();
        ret.clear();
        // List order sets priority: the upgraded copy first, then app-private directories, then
        // system and app-lib folders, and finally the shared data_common directory.
        ret.add(ContextPath.jointPath(IjkUpgrade.updateDirPath, lelinkLibSo));
        ret.add(ContextPath.jointPath(dataFilePath, lelinkLibSo));
        ret.add(ContextPath.jointPath(libPath, lelinkLibSo));
        ret.add(ContextPath.jointPath(ContextPath.getPath("app_path"), "lib", "arm", lelinkLibSo));
        ret.add(ContextPath.jointPath(systemAppPath, packageName, "lib", "arm", lelinkLibSo));
        ret.add(ContextPath.jointPath(systemLibPath, packageName, lelinkLibSo));
        ret.add(ContextPath.jointPath(systemLibPath, lelinkLibSo));
        ret.add(ContextPath.jointPath(dataAppLibPath, packageName, lelinkLibSo));
        ret.add(ContextPath.jointPath(dataCommonPath, lelinkLibSo));
        return ret;
    }

    public static boolean isFfmpegExists(Context ctx) {
        boolean exists = false;
        // The search runs only when upgrades are not allowed; otherwise this returns false without
        // touching the file system. When it does run, true means some candidate liblbffmpeg.so
        // exists, not that it loads.
        if (!IjkUpgrade.isUpgradeAllowed()) {
            List<String> liblbffmpeg = buildLibCandidates(ctx, "liblbffmpeg.so");
            String fullPath = null;
            for (String path : liblbffmpeg) {
                SinkLog.i(LibLoader.logTag, "isFfmpegExists path:" + path);
                File file = new File(path);
                if (file.exists()) {
                    fullPath = path;
                    break;
                }
            }
            SinkLog.i(LibLoader.logTag, "isFfmpegExists soPath:" + fullPath);
            exists = (fullPath != null);
        }
        return exists;
    }
}
