/*
 * Downloads files over HTTP into per-purpose directories, naming each file by the MD5 of its
 * download key, and relays progress, completion and failure to one listener per key. The public
 * entry points pick a directory and file name, some return early when the file already exists,
 * register the caller's listener in the callbacks map, and call startDownload only when no
 * download for that key is registered yet. startDownload wraps downloadToFile with an inner
 * listener that looks up the caller's listener by key when each event arrives. downloadToFile
 * reads on a new thread and posts every event to the main handler.
 */
package com.hpplay.happyplay.aw.manager;

import android.content.Context;

import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.happyplay.aw.app.AirPlayApplication;
import com.hpplay.happyplay.aw.listener.DownloadListener2;
import com.hpplay.happyplay.aw.model.Report;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {
    private final static String logTag = "DownloadManager";
    private static DownloadManager instance;
    /**
     * Maps each running download key (the URL, or URL plus suffix for mirror videos) to the
     * listener that gets its events. An entry lives from registration until completion or failure,
     * and its presence is how the entry points detect a download already in progress.
     */
    private Map<String, DownloadListener2> callbacks = new HashMap<>();

    /**
     * Lazy singleton: the unlocked null check skips locking once the instance exists, and
     * createInstance repeats the check under the class lock so only one manager is built.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private synchronized static void createInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
    }

    /**
     * 更新下载的回调监听
     */
    public boolean updateCallback(String downkey, DownloadListener2 downloadcallback) {
        // Only replaces the listener of a key that is still registered; it returns false once the
        // download has finished or failed, because both of those remove the key.
        if (callbacks.containsKey(downkey)) {
            callbacks.put(downkey, downloadcallback);
            return true;
        }
        return false;
    }


    public boolean downloadApk(String downKey, DownloadListener2 downloadcallback) {
        // Same as downloadApkWithReport without a report, so no report events are sent.
        return downloadApkWithReport(downKey, downloadcallback, null);
    }

    /**
     * 下载到默认目录，文件已存在时直接回调
     */
    public boolean downloadToDefaultDir(String downKey, DownloadListener2 downloadcallback) {
        return downloadToDirectory(downKey, AppUtils.getAvDir(), downloadcallback);
    }

    /**
     * 下载到图片目录，文件已存在时直接回调
     */
    public boolean downloadToStorageDir(String downKey, DownloadListener2 downloadcallback) {
        return downloadToDirectory(downKey, AppUtils.getImageDir(), downloadcallback);
    }

    /**
     * 文件下载存放
     *
     * @param downDir          保存路径
     * @param downloadcallback 回调
     */
    public boolean downloadToDirectory(String downKey, String downDir, DownloadListener2 downloadcallback) {
        // Naming the file by the MD5 of the key makes the same key map to the same file, which the
        // existence check below relies on.
        String filename = AppUtils.md5(downKey);
        File dirFile = new File(downDir, filename);
        // An existing file counts as done: the listener gets its path at once and false is
        // returned, meaning no download was started.
        if (dirFile.exists()) {
            if (downloadcallback != null) {
                downloadcallback.onComplete(dirFile.getAbsolutePath());
            }
            return false;
        }
        // A registered key means a download is already running, so only the listener is swapped
        // and the earlier listener gets no further events.
        if (callbacks.containsKey(downKey)) {
            callbacks.put(downKey, downloadcallback);
        } else {
            File dirpath = new File(downDir);
            if (!dirpath.exists()) {
                dirpath.mkdirs();
            }
            callbacks.put(downKey, downloadcallback);
            // Type 1 makes the completion callback receive the download key rather than the file
            // path.
            startDownload(downDir, downKey, filename, null, 1);
        }
        return true;
    }

    /**
     * 下载到本地目录，不检查文件是否已存在
     */
    public boolean downloadToCacheDir(String downKey, DownloadListener2 downloadcallback) {
        String adpath = AppUtils.getAdDir();
        String filename = AppUtils.md5(downKey);
        // There is no existence check here, so a download starts whenever the key is not already
        // registered.
        if (callbacks.containsKey(downKey)) {
            callbacks.put(downKey, downloadcallback);
        } else {
            File dirpath = new File(adpath);
            if (!dirpath.exists()) {
                dirpath.mkdirs();
            }
            callbacks.put(downKey, downloadcallback);
            startDownload(adpath, downKey, filename, null, 1);
        }
        return true;
    }

    /**
     * 1、获取sdcard路径是否存在当前下载的文件
     * 2、不存在更新回调管理
     * 3、下载
     */
    public boolean downloadApkWithReport(String downKey, DownloadListener2 downloadcallback, Report report) {
        String adpath = AppUtils.getApkDir();
        String filename = AppUtils.md5(downKey);
        File dirFile = new File(adpath, filename);
        // An existing APK is reported complete at once; with a report, the package name is read
        // from the file and the report is added to the application, but no sn events are sent.
        if (dirFile.exists()) {
            downloadcallback.onComplete(dirFile.getAbsolutePath());
            if (report != null) {
                report.apkPackageName = AppUtils.getPackageNameFromApk(getContext(), dirFile.getAbsolutePath());
                AirPlayApplication.getInstance().addReport(report);
            }
            return false;
        }

        if (callbacks.containsKey(downKey)) {
            callbacks.put(downKey, downloadcallback);
        } else {
            File dirpath = new File(adpath);
            Logger.info(logTag, "downloadApk dirpath: " + adpath + " -- exists: " + dirpath.exists());
            if (!dirpath.exists()) {
                Logger.info(logTag, "downloadApk dirpath mkdirs");
                dirpath.mkdirs();
            }
            callbacks.put(downKey, downloadcallback);

            // The report goes out with sn "2" when the download starts; startDownload sends it
            // again with sn "3" on completion.
            if (report != null) {
                report.sn = "2";
                DataReportHelper.reportEvent(report);
            }
            // Type 0 passes the saved file path to the caller on completion.
            startDownload(adpath, downKey, filename, report, 0);
        }
        return true;
    }

    /**
     * @param videoUrl           下载的链接
     * @param downKeyandVideoPos 文件名，同时拼接在链接后作为下载的key
     * @param videoDownCallback  下载回调
     */
    public boolean downloadMirrorVideo(String videoUrl, String downKeyandVideoPos, DownloadListener2 videoDownCallback) {
        Logger.info(logTag, "download mirror check video url: " + videoUrl + downKeyandVideoPos);
        String dirPath = AppUtils.getCheckPerformsDir();

        // The key is the URL with the suffix appended, and that same string is the URL requested,
        // while the file is named by the suffix alone, not its MD5. For example, URL "u" with
        // suffix "_2" uses key "u_2" and file "_2".
        if (callbacks.containsKey(videoUrl + downKeyandVideoPos)) {
            callbacks.put(videoUrl + downKeyandVideoPos, videoDownCallback);
        } else {
            File dirpath = new File(dirPath);
            if (!dirpath.exists()) {
                dirpath.mkdirs();
            }
            callbacks.put(videoUrl + downKeyandVideoPos, videoDownCallback);
            startDownload(dirPath, videoUrl + downKeyandVideoPos, downKeyandVideoPos, null, 1);
        }
        return true;
    }

    /**
     * No listener is registered, so startDownload's inner listener finds no entry and the caller
     * gets no events; the file name is used as given.
     */
    public void downloadFile(final String fileDir, final String url, final String fileName) {
        startDownload(fileDir, url, fileName, null, 0);
    }

    /**
     * url is both the request URL and the key used to find the caller's listener when each event
     * arrives, so a listener swapped in during the download receives the remaining events.
     */
    private void startDownload(String adpath, final String url, String filename, final Report report, final int type) {
        Logger.info(logTag, "downloadFile url:  " + url + " -- name:  " + filename);
        downloadToFile(url, ContextPath.jointPath(adpath, filename),
                new DownloadListener2() {

                    @Override
                    public void onComplete(String appBasePath) {
                        if (report != null) {
                            report.sn = "3";
                            DataReportHelper.reportEvent(report);
                            report.apkPackageName = AppUtils.getPackageNameFromApk(getContext(), appBasePath);
                            AirPlayApplication.getInstance().addReport(report);
                        }
                        // Removing the entry after success lets the same key start a new download
                        // and makes updateCallback return false.
                        DownloadListener2 downloadCallback = callbacks.get(url);
                        if (downloadCallback != null) {
                            // type 0 回调文件路径，其他回调下载的key
                            if (type == 0) {
                                downloadCallback.onComplete(appBasePath);
                            } else {
                                downloadCallback.onComplete(url);
                            }
                            callbacks.remove(url);
                        }
                    }

                    @Override
                    public void onProgress(String downKey, long currentSize, long totalSize) {
                        // downKey here is the URL passed in by downloadToFile, the same string as
                        // the map key.
                        DownloadListener2 downloadCallback = callbacks.get(downKey);
                        if (downloadCallback != null) {
                            downloadCallback.onProgress(downKey, currentSize, totalSize);
                        }
                    }

                    @Override
                    public void onFailed() {
                        DownloadListener2 downloadCallback = callbacks.get(url);
                        if (downloadCallback != null) {
                            // On failure the listener first gets onComplete(null), is then
                            // removed, and then gets onFailed, so it sees both calls.
                            downloadCallback.onComplete(null);
                            callbacks.remove(url);
                            downloadCallback.onFailed();
                        }
                    }
                });
    }


    private Context getContext() {
        return AppUtils.getAppContext();
    }

    private void downloadToFile(final String url, final String filePath, final DownloadListener2 downloadcallback) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    URL UrlTemp = new URL(url);
                    // Data goes to a ".cache" sibling file and is renamed to the final path only
                    // after the whole body has been read, so the existence checks in the entry
                    // points do not see a partial file at the final path.
                    File fileTemp = new File(filePath + ".cache");
                    if (fileTemp.exists()) {
                        fileTemp.delete();
                    }
                    fileTemp.createNewFile();
                    HttpURLConnection con = (HttpURLConnection) UrlTemp
                            .openConnection();
                    con.setRequestMethod("GET");
                    // Only a connect timeout is set; any status other than 200 is thrown below and
                    // handled as a failure.
                    con.setConnectTimeout(30000);
                    if (con.getResponseCode() == 200) {
                        // getContentLength returns -1 when the server sends no length, and that
                        // value is passed on as totalSize.
                        int length = con.getContentLength();
                        InputStream is = con.getInputStream();
                        fileTemp.setReadable(true, false);
                        fileTemp.setWritable(true, true);
                        FileOutputStream fileOutputStream = new FileOutputStream(
                                fileTemp);
                        byte[] b = new byte[1024];
                        int nRead;
                        int nCount = 0;
                        long timeStart = System.currentTimeMillis();
                        while ((nRead = is.read(b)) != -1) {
                            nCount += nRead;
                            long timeEnd = System.currentTimeMillis();
                            // 每隔100毫秒以上回调一次进度
                            if (timeEnd - timeStart > 100) {
                                Logger.info(logTag, "currentSize " + nCount
                                        + " -- totalSize: " + length);
                                timeStart = timeEnd;
                                // Copied to final locals because the posted Runnable runs later on
                                // the main thread while nCount keeps growing.
                                final int currentSize = nCount;
                                final int totalSize = length;
                                AppUtils.getMainHandler().post(new Runnable() {

                                    @Override
                                    public void run() {
                                        downloadcallback
                                                .onProgress(url, currentSize, totalSize);

                                    }
                                });
                            }
                            fileOutputStream.write(b, 0, nRead);
                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        is.close();
                    } else {
                        throw new Exception("response code: " + con.getResponseCode());
                    }
                    File saveFile = new File(filePath);
                    fileTemp.renameTo(saveFile);

                    // Completion carries the final path, which startDownload's listener turns into
                    // either the path or the key, depending on type.
                    AppUtils.getMainHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            downloadcallback.onComplete(filePath);

                        }
                    });
                } catch (Exception e) {
                    // Any exception, including the non-200 status, deletes the partial cache file
                    // and posts onFailed to the main thread.
                    File failFile = new File(filePath + ".cache");
                    AppUtils.deleteRecursively(failFile);

                    Logger.error(logTag, e);
                    Logger.info(logTag, "apk down failed");
                    AppUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            downloadcallback.onFailed();
                        }
                    });


                }
            }
        }).start();
    }

    public static void resetInstance() {
        // The next getInstance then builds a new manager with an empty callbacks map, while
        // downloads already running keep using the old instance's map.
        if (instance != null) {
            instance = null;
        }
    }
}
