package com.hpplay.sdk.sink.bean.cloud;

/**
 * interval is in minutes but invalidTime in hours: 24 hours spans 1440 one-minute scans.
 */
public class SwitchBean$InvalidDevBean {
    /**
     * 0 为关闭 ,1为开启
     */
    public int st = 0;
    /**
     * 扫描间隔：单位分钟
     */
    public int interval = 1;
    /**
     * 设备视为失效的无效时间，单位小时
     */
    public int invalidTime = 24;
}
