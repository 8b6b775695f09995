/*
 * Loads the lelink native library once per process and records which version was loaded. loadSo
 * saves the given home folder and picks a library path through resolveSoPath. It then tries
 * LibLoader's candidates, falls back to System.loadLibrary by name, and sets Session.version from
 * the chosen path. resolveSoPath prefers a library in the home folder, then a data-partition copy
 * whose MD5 matches the home folder's config, and otherwise the default lib path. checkSoMd5 reads
 * its config from the saved home folder, so it returns false until loadSo has run.
 */
package com.hpplay.sdk.sink.service;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.sdk.sink.loader.LibLoader;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.BuildConfigSupport;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BPIFileUtil;
import com.hpplay.sdk.sink.util.FilenameConstants;

import java.io.File;
import java.util.HashMap;

public class LelinkLoader {

    private static final String TAG = "LelinkLoader";
    /**
     * Set before any attempt, so loadSo never retries, even after a failed load.
     */
    private static boolean loaded = false;
    private static String homePath = null;

    /**
     * Fallback under the app's lib folder, used whenever no external library is found or verified.
     */
    private static final String defaultSoPath = ContextPath.jointPath(ContextPath.getPath("lib"),
            FilenameConstants.FILE_LELINK_LIB_SO);

    /**
     * 校验SO文件合法性，校验成功后才允许后面的操作
     */
    public static boolean checkSoMd5(String soPath, String filename) {
        SinkLog.i(TAG, "isFileMatchingMd5 HOME_PATH:" + homePath + ", soPath:" + soPath + ", name:" + filename);
        if (homePath == null) {
            return false;
        }
        // The config maps file names to expected MD5 strings; a missing or empty config rejects
        // the file.
        HashMap<String, String> configs = BPIFileUtil.readConfig(ContextPath.jointPath(homePath, FilenameConstants.FILE_CONFIG_DAT));
        if (configs == null || configs.size() == 0) {
            SinkLog.w(TAG, "error, no config file found");
            return false;
        }
        String newSoMd5 = BPIFileUtil.getMd5ByFile(soPath);
        SinkLog.i(TAG, "isSoMatchingMd5 configs:" + configs.toString()
                + ", newSoMd5:" + newSoMd5);
        // An empty digest, a missing entry for filename, or a different value all fail the check.
        if (TextUtils.isEmpty(newSoMd5) || !TextUtils.equals(newSoMd5,
                configs.get(filename))) {
            SinkLog.w(TAG, "error, wrong MD5");
            return false;
        }
        return true;
    }

    /**
     * 加载SO文件
     */
    public static void loadSo(String path, Context context) {
        if (!loaded) {
            loaded = true;
            String targeFile;
            // Stored first so checkSoMd5 can later verify files against this folder's config.
            homePath = path;
            targeFile = resolveSoPath(path);
            SinkLog.i(TAG, "loadSo loadFile: " + targeFile
                    + ", context=" + context);
            SinkLog.i(TAG, "loadSo BU_VERSION_CODE: default "
                    + BuildConfigSupport.getBuVersionCode() + ", PackageName:" + context.getPackageName());
            // When LibLoader reports failure, the library is loaded by name from the app's own
            // native libraries; a failure there is only logged.
            if (!LibLoader.loadSoFromCandidates(targeFile, context, FilenameConstants.FILE_LELINK)) {
                SinkLog.i(TAG, "loadSo loadLelinkSo false");
                try {
                    System.loadLibrary(FilenameConstants.FILE_LELINK);
                    SinkLog.i(TAG, "System.loadLibrary liblelink.so success");
                } catch (Throwable e) {
                    SinkLog.w(TAG, e);
                }
            }
            // For a path ending in "/57/<library>", Session.version becomes 57.
            File versionFile = new File(targeFile);
            // The parent folder name is taken as the version number; a non-numeric or missing
            // folder falls back to the build's version code.
            try {
                Session.version = Integer.valueOf(versionFile.getParentFile().getName());
            } catch (Exception e) {
                SinkLog.i(TAG, "load so from assets " + e);
                Session.version = BuildConfigSupport.getBuVersionCode();
            }
        }
    }

    /**
     * 筛选需要加载和拷贝的文件
     */
    private static String resolveSoPath(String path) {
        //路径有效性判断，看文件是否在此路径下
        String targeFile;
        String soFile = ContextPath.jointPath(path, FilenameConstants.FILE_LELINK_LIB_SO);
        File targetFile = new File(soFile);

        // A library directly in the given folder is used as is, without an MD5 check here.
        if (targetFile.exists()) {
            SinkLog.i(TAG, "so exist");
            targeFile = soFile;
        } else {
            //查看有没有data目录下是否有
            String soFileData = ContextPath.jointPath(BPIFileUtil.UPDATE_API_HOME_PATH_IN_DATA, BuildConfigSupport.getBuVersionCode(), FilenameConstants.FILE_LELINK_LIB_SO);
            File soDataTargetFile = new File(soFileData);
            if (soDataTargetFile.exists()) {
                //config文件路径,此处为出厂的分区尝试一下
                String configFile = ContextPath.jointPath(path, FilenameConstants.FILE_CONFIG_DAT);
                HashMap<String, String> configs = BPIFileUtil.readConfig(configFile);
                if (configs == null || configs.size() == 0) {
                    SinkLog.w(TAG, "error, no config file found");
                    targeFile = defaultSoPath;
                } else {
                    //文件data的MD5
                    String newSoMd5 = BPIFileUtil.getMd5ByFile(soFileData);
                    if (!TextUtils.isEmpty(newSoMd5) && TextUtils.equals(newSoMd5,
                            configs.get(FilenameConstants.FILE_LELINK_LIB_SO))) {
                        // copyDirectiory runs on the version folder only after the digest matches.
                        BPIFileUtil.copyDirectiory(ContextPath.jointPath(BPIFileUtil.UPDATE_API_HOME_PATH_IN_DATA, BuildConfigSupport.getBuVersionCode()));
                        //如果是在内置的文件，则加载时尝试引用到data分区
                        if (soFileData.contains(BPIFileUtil.UPDATE_API_HOME_PATH_IN_SDCARD)) {
                            //sd卡转data后的路径
                            //加载文件如果在sdcard 则加载分区的data文件，data文件路径去除相邻两级路径，文件名与原路径一致
                            File saveFile = new File(soFileData);
                            String savePath = ContextPath.jointPath(BPIFileUtil.UPDATE_API_HOME_PATH_IN_DATA, saveFile.getName());
                            targeFile = savePath;
                        } else {
                            // Otherwise the verified data-partition file itself is loaded.
                            targeFile = soFileData;
                        }
                    } else {
                        SinkLog.w(TAG, "error, wrong MD5");
                        // A digest mismatch falls back to the default lib path.
                        targeFile = defaultSoPath;
                    }
                }
            } else {
                SinkLog.i(TAG, "no external so file found");
                targeFile = defaultSoPath;
            }
        }
        return targeFile;
    }
}
