/*
 * Carries the context of one module download so that, when the file task ends,
 * Upgrade.parseDownload can check and install it. A failed parse deletes the whole version
 * directory.
 */
package com.hpplay.sdk.sink.upgrade;

import com.hpplay.common2.asyncmanager.AsyncFileParameter;
import com.hpplay.common2.asyncmanager.AsyncFileRequestListener;
import com.hpplay.sdk.sink.bean.cloud.ModuleBean;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BPIFileUtil;

import java.io.File;

class ModuleDownloadListener extends AsyncFileRequestListener {
    final Upgrade upgrade;
    final ModuleBean bean;
    final String versionDir;
    final String tmpZipPath;
    final String url;
    ModuleDownloadListener(Upgrade upgrade,ModuleBean moduleBean, String versionDir, String path,String url) {
        this.upgrade = upgrade;
        this.bean = moduleBean;
        this.versionDir = versionDir;
        this.tmpZipPath = path;
        this.url = url;
    }
    @Override
    public void onDownloadFinish(final AsyncFileParameter ap2) {
        if (!upgrade.parseDownload(ap2, bean, versionDir, tmpZipPath, url)) {
            // This deletes the directory, not just the temp zip, so a later attempt for the same
            // bversion starts from an empty folder.
            BPIFileUtil.deleteDir(new File(versionDir));
        }
    }

    @Override
    public void onDownloadUpdate(long currentSize, long percent) {
        SinkLog.i("Upgrade", "currentSize " + currentSize);
    }
}
