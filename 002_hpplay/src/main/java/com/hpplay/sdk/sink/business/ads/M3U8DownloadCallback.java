/*
 * Drives M3U8Creator after its downloads. On success the creator's ads list goes to the downloader
 * to be concatenated; on failure concatenation is skipped and the list's first entry goes to the
 * result callback instead.
 */
package com.hpplay.sdk.sink.business.ads;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.business.ads.m3u8.DownloadCallback;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class M3U8DownloadCallback implements DownloadCallback {

    final M3U8Creator creator;

    M3U8DownloadCallback(M3U8Creator creator) {
        this.creator = creator;
    }

    @Override
    public void onDownloadFinish() {
        SinkLog.i("AD_M3U8Creator", "onDownloadFinish");
        if (creator.downloader != null) {
            creator.downloader.concatM3U8Files(creator.ads);
        }
    }

    @Override
    public void onDownloadFailure() {
        SinkLog.i("AD_M3U8Creator", "onDownloadFailure");
        if (creator.callback != null) {
            // get(0) requires ads to hold at least one entry whenever a failure is reported.
            creator.callback.onResult((ADBean.DataBean) creator.ads.get(0));
        }
    }
}
