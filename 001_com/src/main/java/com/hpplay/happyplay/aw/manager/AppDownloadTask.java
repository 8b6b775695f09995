/*
 * Handles one downloadable app item. It reports an event and skips the download when the package
 * is already installed; otherwise it hands the file URL to DownloadManager with itself as the
 * listener. Each callback is passed to the optional outer listener first. On completion, the
 * file's MD5 is checked against the item's value before installing, and a file that does not match
 * is deleted.
 */
package com.hpplay.happyplay.aw.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.listener.DownloadListener2;
import com.hpplay.happyplay.aw.model.Report;
import com.hpplay.happyplay.aw.model.SubBean;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.ToastUtil;

import java.io.File;

public class AppDownloadTask implements DownloadListener2 {
    private DownloadListener2 listener;
    private SubBean.Item item;

    public AppDownloadTask(DownloadListener2 listener, SubBean.Item sumItem) {
        this.listener = listener;
        this.item = sumItem;
    }

    public void startDownload() {
        Report report = buildReport(item.dlid);
        // Each report is built fresh for its event from the same item fields; only sn differs
        // between the start, already-installed and download-complete reports.
        report.sn = "1";
        DataReportHelper.reportEvent(report);
        PackageInfo pInfo = AppUtils.getPackageInfo2(item.packageName);
        // A non-null PackageInfo means the package is present, so no download starts and the outer
        // listener gets no callback at all.
        if (pInfo != null) {
            report.sn = "8";
            DataReportHelper.reportEvent(report);
            ToastUtil.showToast(R.string.aw_installed_hint);
        } else {
            DownloadManager.getInstance().downloadApkWithReport(item.fileUrl, this, report);
        }
    }

    /**
     * 下载成功回调
     *
     * @param filePath 下载文件路径
     */
    @Override
    public void onComplete(String filePath) {
        // The outer listener hears about completion even when filePath is empty; the report and
        // install step only follow for a non-empty path.
        if (listener != null) {
            listener.onComplete(filePath);
        }
        if (!TextUtils.isEmpty(filePath)) {
            Report report = buildReport(item.dlid);
            report.sn = "5";
            DataReportHelper.reportEvent(report);
            if (isDownloadValid(filePath)) {
                //开始安装
                AppUtils.installApk(filePath);
            }
        }
    }

    /**
     * 判断下载的应用是否有效（即文件存在并且文件的md5值和后台请求应用列表返回的md值一致）
     */
    private boolean isDownloadValid(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                String md5 = AppUtils.getFileMd5(filePath);
                // An empty hash is treated as a mismatch too; in both cases the file is deleted
                // and false is returned, so nothing is installed.
                if (TextUtils.isEmpty(md5) || !md5.equals(item.md5)) {
                    AppUtils.deleteRecursively(file);
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onProgress(String url, long finishedLen, long totalLen) {
        if (listener != null) {
            listener.onProgress(url, finishedLen, totalLen);
        }
    }

    @Override
    public void onFailed() {
        if (listener != null) {
            listener.onFailed();
        }
        ToastUtil.showToast(getContext().getString(R.string.aw_download_failed));
    }

    /**
     * 构建上报数据
     */
    private Report buildReport(int dlid) {
        Report report = new Report();
        report.st = "602";
        report.apkPackageName = item.packageName;
        report.aUrl = item.fileUrl;
        report.akv = "8.4.78";
        // The download id is sent as its decimal string, so 42 becomes "42".
        report.gai = dlid + "";
        return report;
    }

    private Context getContext() {
        return AppUtils.getAppContext();
    }

}
