/*
 * Holds one report count for heartbeats, 0 until set.
 */
package com.hpplay.sdk.sink.bean.cloud;

public class HeartBeatBean {

    /**
     * 汇报次数
     */
    public int h;
}
