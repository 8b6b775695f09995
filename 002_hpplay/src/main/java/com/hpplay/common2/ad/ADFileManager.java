/*
 * Keeps a local cache of ad videos named by their md5 in two directories, each video next to a
 * ".json" config that holds md5, start, end and last-read time. getADPath finds a video by hashing
 * the cached files and refreshes its config. On a miss it starts an ADDownload and writes the
 * config ahead of the download. Finished downloads come back through onADDownloadFinish, which
 * hashes the file again and deletes it on a mismatch. removeInvalidVideo removes expired videos,
 * then the least recently read ones when there are more than five or storage is low.
 */
package com.hpplay.common2.ad;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.common2.utils.EncryptUtil;
import com.hpplay.common2.utils.FileUtil;
import com.hpplay.common2.utils.LeLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ADFileManager implements OnDownloadListener {
    private final String TAG = "AD_ADFileManager";
    /**
     * Created on the first getInstance call; the context passed to later calls is ignored.
     */
    private static ADFileManager mInstance = null;

    private boolean isDebug = false;
    private String VIDEODIR_APP = null;// APP
    private String VIDEODIR_SDK = null;// SDK
    private final String FORMAT_CONFIG = ".json";
    private final int MIN_VIDEO_NUMBER = 3;
    private final int MAX_VIDEO_NUMBER = 5;
    private final long MIN_MEMORY_SIZE = 30 * 1024 * 1024;
    /**
     * Downloads in progress, used to avoid starting a second download for the same md5; entries
     * leave the list in onADDownloadFinish.
     */
    private List<ADDownload> mDownloadList = new ArrayList<>();

    public static ADFileManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ADFileManager(context);
        }
        return mInstance;
    }

    private ADFileManager(Context context) {
        ContextPath instance = ContextPath.getInstance(context, 0);
        VIDEODIR_SDK = ContextPath.jointPath(
                instance.getPath("cache_data_av"), "AD");
        VIDEODIR_APP = ContextPath.jointPath(
                instance.getPath("cache_data_av"), "APP");
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * @param bean     广告信息的描述
     * @param dirType  目录类型
     * @param canPlays 为 true 时不触发下载
     * @return 播放地址
     */
    public String getADPath(ADInputBean bean, int dirType, boolean canPlays) {
        if (bean == null) {
            return "";
        }
        String path = "";
        final String adMd5 = bean.fileMd5;
        final String adUrl = bean.sourceUrl;
        LeLog.i(TAG, "getADPath md5: " + adMd5 + "  adUrl: " + adUrl);
        // Both values are needed: the md5 names and verifies the file, and the URL is what gets
        // fetched.
        if (TextUtils.isEmpty(adMd5) || TextUtils.isEmpty(adUrl)) {
            LeLog.w(TAG, "getADPath invalid input");
            return "";
        }
        path = findFile(adMd5);
        if (!TextUtils.isEmpty(path)) {
            // A hit rewrites the config beside the found file, which sets its last-read time to
            // now so it is not among the first pruned.
            updateADConfig(bean, path + FORMAT_CONFIG);
            return path;
        }
        // With canPlays true, a cache miss returns "" without starting a download.
        if (canPlays) {
            return "";
        }
        // 触发下载
        trigADDownload(adMd5, adUrl, dirType);
        // The config is written to the target directory right away, before the download finishes,
        // so removeInvalidVideo already sees this entry while the video is still missing.
        updateADConfig(bean, ContextPath.jointPath(getVideoDir(dirType), adMd5 + FORMAT_CONFIG));
        return "";
    }

    /**
     * Searches the SDK directory first and the APP directory second, returning the first file
     * whose content hash matches, or "" if neither holds one.
     */
    private String findFile(String adMd5) {
        if (isDebug) {
            printDir(0);
            printDir(1);
        }
        String path = findFile(adMd5, 0);
        if (TextUtils.isEmpty(path)) {
            path = findFile(adMd5, 1);
            if (TextUtils.isEmpty(path)) {
                path = "";
            }
        }
        return path;
    }

    private String findFile(String adMd5, int dirType) {
        String path = "";
        String videoDir = getVideoDir(dirType);
        File oldDir = new File(videoDir);
        // A missing directory is created here, and an empty one yields "".
        if (!oldDir.exists()) {
            oldDir.mkdirs();
        }
        File[] fileList = oldDir.listFiles();
        if (fileList != null && fileList.length > 0) {
            String md5;
            for (File file : fileList) {
                path = file.getAbsolutePath();
                // Every file in the directory is hashed, configs included, so lookup cost grows
                // with the cache.
                md5 = EncryptUtil.getMd5ByFile(path);
                if (adMd5.equalsIgnoreCase(md5)) {
                    return path;
                }
            }
        }
        return "";
    }

    private void printDir(int dirType) {
        String videoDir = getVideoDir(dirType);
        File oldDir = new File(videoDir);
        if (!oldDir.exists()) {
            LeLog.i(TAG, "printDir dir invalid");
            return;
        }
        File[] fileList = oldDir.listFiles();
        if (fileList != null && fileList.length > 0) {
            for (File file : fileList) {
                LeLog.i(TAG, "printDir filePath: " + file.getAbsolutePath());
            }
        }
    }

    /**
     * 触发广告下载
     */
    private boolean trigADDownload(String adMd5, String adUrl, int dirType) {
        LeLog.i(TAG, "trigADDownload");
        // The md5 comparison ignores case, so "AB" and "ab" count as the same download.
        if (mDownloadList.size() > 0) {
            for (ADDownload aDownload : mDownloadList) {
                if (adMd5.equalsIgnoreCase(aDownload.getFileMd5())) {
                    LeLog.i(TAG, "trigADDownload, file is downloading");
                    return false;
                }
            }
        }
        String videoDir = getVideoDir(dirType);
        ADDownload download = new ADDownload();
        // The video is stored under the bare md5 in the chosen directory, the same path that
        // deleteAD and rmFileFromList build from the md5.
        download.download(adMd5, adUrl, ContextPath.jointPath(videoDir, adMd5));
        download.setDownloadListener(this);
        mDownloadList.add(download);
        return true;
    }

    /**
     * 根据条件，删除无效视频
     */
    public void removeInvalidVideo(int dirType) {
        // Only entries with a readable, parsable config are counted, so a video without a config
        // is never pruned here. A missing directory makes listFiles return null, and nothing is
        // pruned.
        String videoDir = getVideoDir(dirType);
        File oldDir = new File(videoDir);
        // 过期,最后阅读时间，
        List<FileBean> fileMd5List = new ArrayList<>();
        File[] fileList = oldDir.listFiles();
        if (fileList != null && fileList.length > 0) {
            LeLog.i(TAG, "removeInvalidVideo fList.length: " + fileList.length);
            for (File file : fileList) {
                if (file.getName().endsWith(FORMAT_CONFIG)) {
                    FileBean bean = null;
                    String info = FileUtil.file2String(file.getAbsolutePath());
                    if (!TextUtils.isEmpty(info)) {
                        JSONObject json;
                        try {
                            json = new JSONObject(info);
                            bean = new FileBean();
                            bean.startTime = json.optLong("startTime");
                            bean.md5 = json.optString("md5");
                            bean.lastReadTime = json.optLong("lastReadTime");
                            bean.endTime = json.optLong("endTime");
                        } catch (Exception e) {
                            LeLog.i(TAG, e.getMessage());
                        }
                        if (bean != null) {
                            // An endTime of zero or less means no expiry. Otherwise endTime is
                            // compared in seconds with the current time; for example, endTime 1000
                            // at current time 1001 deletes the video and its config.
                            if (bean.endTime <= 0) {
                                fileMd5List.add(bean);
                            } else {
                                long current = System.currentTimeMillis() / 1000;
                                LeLog.i(TAG, "removeInvalidVideo end time:" + bean.endTime + "  current: " + current);
                                if (current > bean.endTime) {
                                    LeLog.i(TAG, "removeInvalidVideo ad out of date");
                                    deleteAD(ContextPath.jointPath(videoDir, bean.md5));
                                } else {
                                    fileMd5List.add(bean);
                                }
                            }
                        }
                    }
                }
            }
        }
        int num = 0;
        // remove file which more than 5
        if (fileMd5List.size() > MAX_VIDEO_NUMBER) {
            // Keeps at most five entries by deleting the surplus with the oldest last-read times;
            // for example, seven entries delete two.
            num = fileMd5List.size() - MAX_VIDEO_NUMBER;
            LeLog.i(TAG, "removeInvalidVideo file size more than MAX_VIDEO_NUMBER");
            rmFileFromList(fileMd5List, num, dirType);
        }
        // memory space
        long size = FileUtil.getAvailSize(Environment.getDataDirectory().getPath());
        LeLog.i(TAG, "removeInvalidVideo size: " + size + " list size: " + fileMd5List.size());
        // Storage counts as low only when the reported size is positive and below 30 * 1024 * 1024
        // = 31,457,280. Then all but three entries are deleted; for example, seven entries delete
        // four.
        if (fileMd5List.size() > MIN_VIDEO_NUMBER && size > 0 && size < MIN_MEMORY_SIZE) {
            num = fileMd5List.size() - MIN_VIDEO_NUMBER;
            LeLog.i(TAG, "removeInvalidVideo available memory less than MIN_MEMORY_SIZE");
            rmFileFromList(fileMd5List, num, dirType);
        }
    }

    /**
     * 从 fileMd5List 中删除num个
     *
     * @param num         删除的个数
     */
    private void rmFileFromList(List<FileBean> fileMd5List, int num, int dirType) {
        // Sorting with FileBean.compareTo puts the smallest lastReadTime first, so the first num
        // entries are the least recently read; num must not exceed the list size.
        Collections.sort(fileMd5List);
        String dirPath = getVideoDir(dirType);
        for (int i = 0; i < num; i++) {
            deleteAD(ContextPath.jointPath(dirPath, fileMd5List.get(i).md5));
        }
    }

    /**
     * Removes both the video and its ".json" config; either one may be missing.
     */
    public void deleteAD(String adPath) {
        LeLog.i(TAG, "deleteAD adPath:" + adPath);
        File oldFile = new File(adPath);
        if (oldFile.exists()) {
            oldFile.delete();
        }
        File config = new File(adPath + FORMAT_CONFIG);
        if (config.exists()) {
            config.delete();
        }
    }

    private void updateADConfig(
            final ADInputBean inputBean, final String configPath) {
        LeLog.i(TAG, "updateADConfig");
        // Runs on AsyncManager, so the config is written after this method returns. Any existing
        // config is deleted and created again, so each write replaces the whole JSON.
        AsyncManager.getInstance().exeRunnable(new Runnable() {
            @Override
            public void run() {
                FileBean bean = new FileBean();
                bean.md5 = inputBean.fileMd5;
                bean.startTime = inputBean.startTime;
                bean.endTime = inputBean.endTime;
                // Last-read time is stored in seconds, the unit that removeInvalidVideo compares
                // endTime against.
                bean.lastReadTime = System.currentTimeMillis() / 1000;
                LeLog.i(TAG, "updateADConfig configPath: " + configPath);
                File configFile = new File(configPath);
                if (configFile.exists()) {
                    configFile.delete();
                }
                try {
                    configFile.createNewFile();
                } catch (Exception e) {
                    LeLog.w(TAG, "updateADConfig create config failed");
                }

                String config = bean.toJson().toString();
                LeLog.i(TAG, "updateADConfig config: " + config);
                try {
                    FileOutputStream out = new FileOutputStream(configFile);
                    out.write(config.getBytes());
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    LeLog.w(TAG, "updateADConfig write config failed");
                }
            }
        }, null);
    }

    /**
     * A successful download is hashed again and deleted with its config when the hash differs from
     * the expected md5; a failed download is left on disk. Either way it leaves the in-progress
     * list, so the same md5 can be downloaded again.
     */
    @Override
    public void onADDownloadFinish(ADDownload download, boolean result) {
        if (download != null) {
            String md5 = download.getFileMd5();
            String filePath = download.getFilePath();
            if (result && !TextUtils.isEmpty(md5) && !TextUtils.isEmpty(filePath)) {
                String calMd5 = EncryptUtil.getMd5ByFile(filePath);
                if (!md5.equalsIgnoreCase(calMd5)) {
                    deleteAD(filePath);
                    LeLog.w(TAG, "onADDownloadFinish invalid video, not equal md5");
                }
            }
            mDownloadList.remove(download);
        }
    }

    private String getVideoDir(int dirType) {
        // dirType 1 selects the APP directory; any other value, 0 included, selects the SDK
        // directory.
        if (dirType == 1) {
            return VIDEODIR_APP;
        }
        return VIDEODIR_SDK;
    }
}
