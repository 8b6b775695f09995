/*
 * Callback that tells the owner whether an ADDownload succeeded.
 */
package com.hpplay.common2.ad;

public interface OnDownloadListener {
    /**
     * 广告下载完成回调
     */
    void onADDownloadFinish(ADDownload download, boolean isSuccess);

}
