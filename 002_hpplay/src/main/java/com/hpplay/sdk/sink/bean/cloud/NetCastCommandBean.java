/*
 * Playback command for network casting. st arrives as text, and the ST_ constants give its numeric
 * codes 1 to 7, so st must be parsed before comparing; for example, "4" matches ST_SEEK, and
 * seekto then holds the offset.
 */
package com.hpplay.sdk.sink.bean.cloud;

public class NetCastCommandBean {
    //固定值
    public static final int ST_PLAY = 1;
    public static final int ST_PAUSE = 2;
    public static final int ST_STOP = 3;
    public static final int ST_SEEK = 4;
    //声音增加/减少，由被投端自行判断
    public static final int ST_VOLUMETO = 5;
    public static final int ST_VOLUME_ADD = 6;
    public static final int ST_VOLUME_REDUCE = 7;
    public String sid;
    public String uri;
    public String st;   //1：播放 2：暂停 3：停止 4：进度跳转 5.8音量 6.进一步增大音量 7 减小音量
    public String vt;
    public String seekto;   //st=4的偏移，毫秒ms
}
