/*
 * Shared listener for every segment job an M3U8Downloader starts, turning per-file results into
 * one overall finish or failure on the downloader's callback. It reads the downloader's segments
 * and listener fields directly, relying on segments having been set by downloadM3U8Files before
 * the jobs were submitted.
 */
package com.hpplay.sdk.sink.business.ads.m3u8;

import com.hpplay.common2.asyncmanager.AsyncFileParameter;
import com.hpplay.common2.asyncmanager.AsyncFileRequestListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class DownloadListener extends AsyncFileRequestListener {
    final M3U8Downloader downloader;
    private boolean failureNotified;
    private boolean finishNotified;
    /**
     * Counts finished jobs of any outcome; incremented under the lock so concurrent callbacks are
     * not lost.
     */
    private volatile int completedCount;

    DownloadListener(M3U8Downloader downloader) {
        this.downloader = downloader;
    }

    private synchronized void incrementCompleted() {
        completedCount++;
    }

    @Override
    public void onDownloadFinish(AsyncFileParameter para) {
        SinkLog.i("AD_M3U8Downloader", "onDownloadFinish result:" + para.out.resultType);
        incrementCompleted();

        // Any result type other than 8 counts as a failed segment; failureNotified limits this
        // path to one failure report.
        if (para.out.resultType != 8) {
            SinkLog.w("AD_M3U8Downloader", "onDownloadFinish failed:" + para.in.fileUrl);
            if (downloader.listener != null && !failureNotified) {
                failureNotified = true;
                downloader.listener.onDownloadFailure();
            }
        } else {
            if (downloader.listener != null) {
                // Verification runs on every successful job because jobs finish in any order;
                // finish is reported once, only after all files exist with matching MD5.
                if (!finishNotified && downloader.verifySegments(downloader.segments)) {
                    SinkLog.i("AD_M3U8Downloader", "onDownloadFinish all download complete");
                    finishNotified = true;
                    downloader.listener.onDownloadFinish();
                } else if (!finishNotified && completedCount == downloader.segments.size()) {
                    SinkLog.i("AD_M3U8Downloader", "onDownloadFinish all download complete compare size");
                    if (downloader.listener != null) {
                        downloader.listener.onDownloadFailure();
                    }
                }
            }
        }
    }

    @Override
    public void onDownloadUpdate(long currentSize, long totalSize) {
        SinkLog.i("AD_M3U8Downloader", "currentSize " + currentSize);
    }
}
