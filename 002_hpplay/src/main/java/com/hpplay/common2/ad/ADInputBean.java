/*
 * Input that describes one ad video: where to download it, its md5 and its play window.
 */
package com.hpplay.common2.ad;

public class ADInputBean {
    // 视频下载链接
    public String sourceUrl;
    // 视频md5，文件的唯一标志
    public String fileMd5;
    // 开播时间
    public long startTime = 0;
    // 结束时间
    public long endTime = 0;
}
