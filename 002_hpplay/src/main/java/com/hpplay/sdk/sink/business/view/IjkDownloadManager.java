/*
 * Starts one background download of a native library file into the app's "data_common" directory
 * and guards against starting another while it runs. startDownload passes this manager to the
 * listener, sets the downloading flag and hands the URL and target path to AsyncManager, keeping
 * the returned task.
 */
package com.hpplay.sdk.sink.business.view;

import android.os.AsyncTask;

import com.hpplay.common2.asyncmanager.AsyncFileParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class IjkDownloadManager {
    private final String TAG = "IJKDownLoad";
    static IjkDownloadManager instance;
    DownloadFinishCallback callback;

    private IjkDownloadManager() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two managers.
     */
    public static synchronized IjkDownloadManager getInstance() {
        if (instance == null) {
            instance = new IjkDownloadManager();
        }
        return instance;
    }

    /**
     * Only ever set to true in this class, so later startDownload calls return early until other
     * code clears it.
     */
    boolean downloading = false;
    AsyncTask downloadTask;

    public void startDownload() {
        SinkLog.i(TAG, "startDownloadIJK " + downloading);
        if (downloading) {
            SinkLog.i(TAG, "startDownloadIJK isDownloading now, ignore");
            return;
        }
        IjkDownloadListener listener = new IjkDownloadListener(this);
        String ijkPath = ContextPath.getPath("data_common");
        SinkLog.i(TAG, "startDownloadIJK filePath: " + ContextPath.jointPath(ijkPath, "liblbffmpeg.so"));
        AsyncFileParameter para = new AsyncFileParameter("https://downloads.example/release/out/761202f/liblbffmpeg.so", ContextPath.jointPath(ijkPath, "liblbffmpeg.so"));
        downloading = true;
        downloadTask = AsyncManager.getInstance().exeFileTask(para, listener);
    }

    public void setCallback(DownloadFinishCallback callback) {
        this.callback = callback;
    }
}
