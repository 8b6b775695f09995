/*
 * Downloads a list of HLS segment files into the local m3u8 directory and reports overall success
 * or failure through DownloadCallback. downloadM3U8Files stores the list and submits one
 * AsyncManager file job per segment, all sharing a single DownloadListener that reads segments and
 * listener back from this object. Success is confirmed by verifySegments, which checks each file's
 * existence and MD5, and cancelDownloads stops the submitted jobs.
 */
package com.hpplay.sdk.sink.business.ads.m3u8;

import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncFileJob;
import com.hpplay.common2.asyncmanager.AsyncFileParameter;
import com.hpplay.common2.asyncmanager.AsyncFileRequestListener;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common2.utils.EncryptUtil;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载m3u8切片
 */
public class M3U8Downloader {

    private final String tag = "AD_M3U8Downloader";
    /**
     * Package-private so DownloadListener can report through it directly.
     */
    DownloadCallback listener;
    /**
     * One listener instance receives the results of all jobs, which lets it count completions
     * across segments.
     */
    private AsyncFileRequestListener requestListener = new DownloadListener(this);
    private List<AsyncFileJob> jobs = new ArrayList<>();

    public M3U8Downloader() {
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    final boolean verifySegments(List<SegmentInfo> segments) {
        boolean verify = true;
        // Every segment is checked even after one fails; the result is true only if all files
        // exist and match their MD5, and an empty list gives true.
        for (SegmentInfo info : segments) {
            File file = getSegmentFile(info.url);
            boolean v = file != null && file.exists();
            if (v && !checkSegmentMd5(info, file)) {
                v = false;
            }
            verify &= v;
        }

        return verify;
    }

    // 检测文件完整性
    private boolean checkSegmentMd5(SegmentInfo info, File file) {
        String fileMd5 = EncryptUtil.getMd5ByFile(file.getAbsolutePath());
        boolean v = false;
        // A segment with no MD5 never verifies, so a list containing one can never be reported as
        // finished.
        if (!TextUtils.isEmpty(info.md5) && TextUtils.equals(info.md5, EncryptUtil.getMd5ByFile(file.getAbsolutePath()))) {
            v = true;
        } else {
            SinkLog.i(tag, "checkAdFileMD5 ad md5:" + info.md5 + " file:" + fileMd5);
        }
        return v;
    }

    public void downloadM3U8Files(List<SegmentInfo> segmentList) {
        this.segments = segmentList;
        // A null or empty list starts nothing and reports nothing to the listener.
        if (segments == null || segments.isEmpty()) {
            SinkLog.i(tag, "downloadM3U8Files list is empty");
            return;
        }
        File file;
        for (SegmentInfo info : segments) {
            file = getSegmentFile(info.url);
            // If one segment's path cannot be derived, later segments are not submitted, while
            // jobs already started keep running.
            if (file == null) {
                SinkLog.i(tag, "downloadM3U8Files error,cause:getFilePath error");
                return;
            }

            AsyncFileParameter para = new AsyncFileParameter(info.url, file.getAbsolutePath());
            // Jobs are kept so cancelDownloads can stop them.
            AsyncFileJob job = AsyncManager.getInstance().exeFileTask(para, requestListener);
            jobs.add(job);
        }
    }

    private File getSegmentFile(String url) {
        File file = null;
        String dir = getM3U8Directory();
        if (!TextUtils.isEmpty(dir)) {
            try {
                // Same directory and naming rule as M3U8Concat, so files saved here are the ones
                // it looks up by the same URL.
                int start = url.lastIndexOf("/");
                String name = url.substring(start);
                file = new File(dir, name);
            } catch (Exception e) {
                SinkLog.w(tag, "getM3U8FileNameByUrl error", e);
            }
        }
        return file;
    }

    //返回存m3u8文件的文件夹 存sdcard首选 不行就存data
    private String getM3U8Directory() {
        File dir = new File(ContextPath.jointPath(ContextPath.getPath("sdcard_file")), "m3u8");
        if (!dir.exists())
            dir.mkdirs();
        if (!dir.exists()) {
            dir = new File(ContextPath.jointPath(ContextPath.getPath("data_file"), "m3u8"));
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        if (dir.exists()) {
            return dir.getAbsolutePath();
        }
        return null;
    }

    /**
     * Cancels every submitted job and then releases the job list.
     */
    public void cancelDownloads() {
        if (jobs == null || jobs.isEmpty())
            return;
        for (AsyncFileJob job : jobs) {
            job.cancel(true);
        }
        jobs.clear();
        jobs = null;
    }

    /**
     * Set by downloadM3U8Files before any job is submitted, then read by DownloadListener to count
     * and verify downloads.
     */
    List<SegmentInfo> segments;

}
