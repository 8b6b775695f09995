package com.hpplay.sdk.sink.business.ads.m3u8;

/**
 * m3u8文件中每个媒体块的信息
 */
public class SegmentInfo {
    public String md5;//媒体块md5
    public String url;//媒体块url
}
