/*
 * Drives a module self-update in three asynchronous hops: checkUpgrade sends device and version
 * details to the update server, UpgradeHttpListener decides from the reply whether to download,
 * and ModuleDownloadListener returns the finished zip to parseDownload. The zip is checked against
 * the server MD5 and unpacked, and its files are checked against config.dat. On success the
 * version folder is copied to the sdcard update path and older version folders are pruned.
 */
package com.hpplay.sdk.sink.upgrade;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncFileParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.sdk.sink.bean.cloud.ModuleBean;
import com.hpplay.sdk.sink.cloud.CloudUrlConfig;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.BuildConfigSupport;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BPIFileUtil;
import com.hpplay.sdk.sink.util.FilenameConstants;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Upgrade {
    private static final String TAG = "Upgrade";
    private Context context;
    /**
     * An empty sdkVersion gives 0; otherwise the string must parse as an int. The value is sent as
     * api_version and later checked against config.dat.
     */
    private static final int API_VERSION = SinkUtils.sdkVersion.equals("") ? 0 : Integer.parseInt(SinkUtils.sdkVersion);//Api版本号
    private static final int BASE_VERSION = BuildConfigSupport.getBuVersionCode();//Base版本号
    static final int BU_VERSION = Session.version;//Bu版本号

    public Upgrade(Context context) {
        this.context = context;
    }

    public void checkUpgrade() {
        SinkLog.i(TAG, "upgrade");
        // Both the cloud update switch and a non-empty device id are required; otherwise nothing
        // is requested.
        if (!Session.getInstance().getSwitch().isUpdateEnable() || TextUtils.isEmpty(Session.getInstance().deviceId)) {
            SinkLog.i(TAG, "upgrade not be allowed");
            return;
        }
        requestUpdateZip();
    }

    /**
     * 向服务器请求更新zip
     */
    private synchronized void requestUpdateZip() {
        // Values are concatenated into the query as they are, and the query starts right after
        // updateAppUrl, so that URL must already end where parameters can follow.
        String url = CloudUrlConfig.updateAppUrl +
                "api_version=" + API_VERSION + "&" +
                "bu_version=" + BU_VERSION + "&" +
                "appid=" + Session.getInstance().sessionId + "&" +
                "mac=" + DeviceUtil.getMac(context).toUpperCase() + "&" +
                "uid=" + Session.getInstance().getUid(context) + "&" +
                "model=" + Session.getInstance().getModel() + "&" +
                "tid=" + Session.getInstance().deviceId + "&" +
                "av=" + Session.getInstance().getDeviceMac() + "&" +
                "sv=" + Build.VERSION.SDK_INT + "&" +
                "mf=" + Build.MANUFACTURER + "&" +
                "br=" + Build.BRAND + "&" +
                "bo=" + Build.BOARD;
        SinkLog.i(TAG, "requestUpdateZip requestUrl: " + url);
        AsyncHttpParameter ap = new AsyncHttpParameter(url, "");
        // The reply is handled by UpgradeHttpListener, which may call downloadUpdateFile.
        ap.in.tryCount = 1;
        UpgradeHttpListener upgradeHttpListener = new UpgradeHttpListener(this);
        AsyncManager.getInstance().exeHttpTask(ap, upgradeHttpListener);
    }

    /**
     * 下载zip包文件
     *
     * @param url        String class instance is the value, cannot be null.String的实例，不能为空
     */
    final void downloadUpdateFile(final ModuleBean moduleBean, final String url) {
        SinkLog.i(TAG, "downloadUpdateFile url:  " + url);
        //创建目录
        String versionDir = ContextPath.jointPath(BPIFileUtil.UPDATE_API_HOME_PATH_IN_DATA, moduleBean.data.bversion);
        File f = new File(versionDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        String path = ContextPath.jointPath(versionDir, FilenameConstants.FILE_UPDATE_ZIP_TMP);
        // Removes any temp zip left by an earlier attempt so the new download does not meet a
        // stale file.
        BPIFileUtil.deleteDir(new File(path));
        AsyncFileParameter in = new AsyncFileParameter(url, path);
        ModuleDownloadListener moduleDownloadListener = new ModuleDownloadListener(this,moduleBean, versionDir, path, url);
        AsyncManager.getInstance().exeFileTask(in, moduleDownloadListener);
    }

    /**
     * zip包下载完成，开始校验、解压、复制、并删除老版本的中间版本
     */
    final boolean parseDownload(AsyncFileParameter ap, ModuleBean moduleBean, String versionDir, String path, String url) {
        SinkLog.i(TAG, "parseDownload start");
        // Any result type other than 8 ends parsing with false, which makes ModuleDownloadListener
        // delete versionDir.
        if (ap.out.resultType != 8) {
            SinkLog.w(TAG, "parseDownload failed, cause: download failed");
            return false;
        }
        //校验下载的zip包的md5
        moduleBean.data.fmd5 = moduleBean.data.fmd5.toLowerCase();
        String fmd5 = moduleBean.data.fmd5;
        String md5 = BPIFileUtil.getMd5ByFile(path);
        if (TextUtils.isEmpty(md5) || !TextUtils.equals(md5, fmd5)) {
            SinkLog.w(TAG, "parseDownload failed, cause: wrong MD5");
            return false;
        }
        //解压zip包到zip包所在的当前目录
        String tmpPath = ContextPath.jointPath(versionDir, FilenameConstants.FILE_UPDATE_ZIP_TMP);
        String path_rename = ContextPath.jointPath(versionDir, FilenameConstants.FILE_UPDATE_ZIP);
        new File(tmpPath).renameTo(new File(path_rename));
        try {
            BPIFileUtil.unzipFile(path_rename);
        } catch (Exception e) {
            SinkLog.w(TAG, "parseDownload failed, cause: unZip failed " + e);
            return false;
        }
        String path_new = ContextPath.jointPath(versionDir, FilenameConstants.FILE_BU_DAT);
        if (!(new File(path_new)).exists()) {
            SinkLog.w(TAG, "parseDownload failed, cause: file is not exist");
            return false;
        }
        //删除temp 、zip文件
        BPIFileUtil.deleteDir(new File(path));
        BPIFileUtil.deleteDir(new File(path_rename));

        //解析并校验config.dat文件
        String config = ContextPath.jointPath(versionDir, FilenameConstants.FILE_CONFIG_DAT);
        HashMap<String, String> configDat = BPIFileUtil.readConfig(config);
        // config.dat must agree with this build's API_VERSION and the offered bversion, as judged
        // by checkVersion.
        if (!BPIFileUtil.checkVersion(configDat, "" + API_VERSION, "" + moduleBean.data.bversion)) {
            SinkLog.w(TAG, "parseDownload failed, cause: wrong config");
            return false;
        }
        //校验dat、so文件
        String md5_lbplayall = BPIFileUtil.getMd5ByFile(path_new);
        // The dat file's digest is matched against the config entry keyed by the FILE_BU_DEX name,
        // which is the name the file gets in the rename that follows.
        if (TextUtils.isEmpty(md5_lbplayall) || !TextUtils.equals(md5_lbplayall, configDat.get(FilenameConstants.FILE_BU_DEX))) {
            SinkLog.w(TAG, "parseDownload failed, cause: wrong file MD5");
            return false;
        }
        (new File(versionDir, FilenameConstants.FILE_BU_DAT)).renameTo(new File(versionDir, FilenameConstants.FILE_BU_DEX));
        String lelinkLibDir = ContextPath.jointPath(versionDir, FilenameConstants.FILE_LELINK_LIB_SO);
        // The lelink library is optional: its MD5 is checked against its own config entry only
        // when it was unpacked.
        if ((new File(lelinkLibDir)).exists()) {
            String md5_libLelinkSo = BPIFileUtil.getMd5ByFile(lelinkLibDir);
            if (TextUtils.isEmpty(md5_libLelinkSo) || !TextUtils.equals(md5_libLelinkSo, configDat.get(FilenameConstants.FILE_LELINK_LIB_SO))) {
                SinkLog.w(TAG, "parseDownload failed, cause: wrong so");
                return false;
            }
        }

        //复制文件到新的目录
        String newPath = ContextPath.jointPath(ContextPath.getPath("sdcard_update"), API_VERSION, moduleBean.data.bversion);
        // A copy failure is only logged, so parseDownload still returns true and old versions are
        // still removed.
        try {
            BPIFileUtil.copyDirectiory(versionDir, newPath);
        } catch (Exception e) {
            SinkLog.w(TAG, "parseDownload failed, cause: copy failed " + e);
        }

        //删除中间版本
        deleteOldVersions(moduleBean.data.bversion);
        SinkLog.i(TAG, "parseDownload end");
        return true;
    }

    /**
     * 模块升级成功后，删除其中间版本
     */
    private void deleteOldVersions(final int bversion) {
        ArrayList<String> updateHomes = new ArrayList<>();
        updateHomes.add(BPIFileUtil.UPDATE_API_HOME_PATH_IN_DATA);
        updateHomes.add(BPIFileUtil.UPDATE_API_HOME_PATH_IN_SDCARD);
        for (String dir : updateHomes) {
            File home = new File(dir);
            File[] files = home.listFiles();
            if (files == null) {
                // break ends the loop over homes, so when the data home cannot be listed the
                // sdcard home is not visited either.
                break;
            }
            try {
                for (File f : files) {
                    // Only entries named after BASE_VERSION, BU_VERSION or the new bversion
                    // survive. With values 3, 5 and 7, folders 3, 5 and 7 stay and folder 6 is
                    // deleted.
                    if (TextUtils.equals(f.getName(), "" + BASE_VERSION)
                            || TextUtils.equals(f.getName(), "" + BU_VERSION)
                            || TextUtils.equals(f.getName(), "" + bversion)) {
                        continue;
                    }
                    BPIFileUtil.deleteDir(f);
                }
            } catch (Exception e) {
                SinkLog.w(TAG, "deleteOldPath failed " + e);
            }
        }
    }
}
