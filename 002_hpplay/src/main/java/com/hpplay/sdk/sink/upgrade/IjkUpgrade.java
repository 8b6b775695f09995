/*
 * Decides whether a native library update may be fetched, downloads the update archive through the
 * shared async file task manager to a fixed path in the data-file directory, and unpacks it into
 * the update directory. checkUpgrade calls isUpgradeAllowed first and only then starts
 * downloadZip, whose listener is handed this instance.
 */
package com.hpplay.sdk.sink.upgrade;

import android.content.Context;

import com.hpplay.common2.asyncmanager.AsyncFileParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BPIFileUtil;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.io.File;

public class IjkUpgrade {
    private static final String TAG = "IjkUpgrade";
    private static final int MAX_API_VERSION = 60002;//最大仅支持到的api版本号.大于这个版本号时不支持升级
    /**
     * An empty sdkVersion yields 0; a non-numeric value throws NumberFormatException when the
     * class is initialised.
     */
    private static final int API_VERSION = SinkUtils.sdkVersion.equals("") ? 0 : Integer.parseInt(SinkUtils.sdkVersion);//Api版本号
    public static String ZIP_FILE_NAME = "ijk_update.zip";//下载的文件名
    public static String UPDATE_DIR_NAME = "ijk_update";//模块根目录
    private static final String zipPath = ContextPath.jointPath(ContextPath.getPath("data_file"), ZIP_FILE_NAME);
    public static final String updateDirPath = ContextPath.jointPath(ContextPath.getPath("data_file"), UPDATE_DIR_NAME);
    private Context context;

    public IjkUpgrade(Context context) {
        this.context = context;
    }

    public void checkUpgrade() {
        SinkLog.i(TAG, "upgrade API_VERSION:" + API_VERSION);
        if (!isUpgradeAllowed()) {
            SinkLog.i(TAG, "upgrade not be allowed");
            return;
        }
        downloadZip();
    }

    public static boolean isUpgradeAllowed() {
        File file = new File(ContextPath.jointPath(updateDirPath, "liblbffmpeg.so"));
        // Allowed only while the version is at most 60002 and the unpacked library is absent, e.g.
        // 60002 with no file gives true, 60003 gives false.
        return API_VERSION <= MAX_API_VERSION && !file.exists();
    }

    /**
     * Synchronized, so calls on one instance start their download tasks one at a time.
     */
    private synchronized void downloadZip() {
        SinkLog.i(TAG, "startDownloadZip path" + zipPath);
        IjkDownloadListener ijkDownloadListener = new IjkDownloadListener(this);
        String url = "https://cdn.example/release/out/ijkupdate.60010-18901.zip";
        AsyncFileParameter in = new AsyncFileParameter(url, zipPath);
        AsyncManager.getInstance().exeFileTask(in, ijkDownloadListener);
    }

    final boolean parseZip() {
        String decompressZipDir = null;
        SinkLog.i(TAG, "parseZip:" + zipPath);
        try {
            // Unzip errors are logged and swallowed rather than thrown.
            decompressZipDir = BPIFileUtil.unzipFileToPath(zipPath, updateDirPath);
        } catch (Exception e) {
            SinkLog.w(TAG, "parseDownload failed, cause: unZip failed " + e);
            decompressZipDir = null;
        }
        File download_zip = new File(zipPath);
        // The archive is deleted whether or not unpacking succeeded, and the method returns false
        // in both cases.
        download_zip.delete();
        return false;
    }
}
