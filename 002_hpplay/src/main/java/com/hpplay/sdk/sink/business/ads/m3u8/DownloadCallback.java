/*
 * Tells M3U8Downloader's owner whether segment downloading succeeded.
 */
package com.hpplay.sdk.sink.business.ads.m3u8;

public interface DownloadCallback {
    void onDownloadFinish();

    void onDownloadFailure();
}
