/*
 * Takes a list of ad entries and, only when every one is a t 2 entry whose surl ends in .m3u8,
 * hands each entry's surl and md5 as a SegmentInfo to an M3U8Downloader. The downloader and an
 * M3U8Concat get listeners built with this instance, and ads and callback stay in package-visible
 * fields for them. A second createM3u8 call overwrites those fields. An empty list gets a null
 * result and a list failing the check gets its first entry.
 */
package com.hpplay.sdk.sink.business.ads;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncFileJob;
import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.business.ads.bridge.front.ResultCallback;
import com.hpplay.sdk.sink.business.ads.m3u8.ConcatListener;
import com.hpplay.sdk.sink.business.ads.m3u8.DownloadCallback;
import com.hpplay.sdk.sink.business.ads.m3u8.M3U8Concat;
import com.hpplay.sdk.sink.business.ads.m3u8.M3U8Downloader;
import com.hpplay.sdk.sink.business.ads.m3u8.SegmentInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.ArrayList;
import java.util.List;

public class M3U8Creator {
    private static final String tag = "AD_M3U8Creator";
    private Context context;
    private List<AsyncFileJob> jobs;
    List<ADBean.DataBean> ads;
    M3U8Concat downloader;
    ResultCallback callback;
    private M3U8Downloader downloadManager;

    public M3U8Creator(Context context) {
        this.context = context;
        jobs = new ArrayList<>();
        downloadManager = new M3U8Downloader();
        downloadManager.setListener(managerListener);
        downloader = new M3U8Concat();
        downloader.setListener(downloadListener);
    }

    public void createM3u8(List<ADBean.DataBean> ads, ResultCallback callback) {
        SinkLog.i(tag, "createM3u8");

        // Null or empty input is answered at once with null and leaves the stored ads and callback
        // as they were.
        if (ads == null || ads.isEmpty()) {
            SinkLog.i(tag, "createM3u8 ads is empty");
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        this.ads = ads;
        this.callback = callback;
        if (!isValidAd(ads)) {
            SinkLog.i(tag, "createM3u8 isValidAd is false");
            if (callback != null) {
                callback.onResult(ads.get(0));
            }
            return;
        }
        List<SegmentInfo> downloadItems = new ArrayList<>();
        for (ADBean.DataBean ad : ads) {
            downloadItems.add(toDownloadItem(ad));
        }
        downloadManager.downloadM3U8Files(downloadItems);
    }

    /**
     * One entry that is not t 2, has an empty surl or whose surl ends with something other than
     * .m3u8, say .mp4, rejects the whole list.
     */
    private boolean isValidAd(List<ADBean.DataBean> ads) {
        for (ADBean.DataBean ad : ads) {
            if (ad.t != 2 || TextUtils.isEmpty(ad.surl) || !ad.surl.endsWith(".m3u8")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Cancels with interruption, then nulls the list, so every later call returns at the first
     * check.
     */
    public void cancelJobs() {
        if (jobs == null || jobs.isEmpty()) {
            return;
        }
        for (AsyncFileJob job : jobs) {
            job.cancel(true);
        }
        jobs.clear();
        jobs = null;
    }

    private SegmentInfo toDownloadItem(ADBean.DataBean ad) {
        if (ad == null) {
            return null;
        }
        SegmentInfo item = new SegmentInfo();
        item.url = ad.surl;
        item.md5 = ad.md5;
        return item;
    }

    private DownloadCallback managerListener = new M3U8DownloadCallback(this);
    private ConcatListener downloadListener = new M3U8ConcatCallback(this);
}
