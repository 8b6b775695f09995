package com.hpplay.sdk.sink.bean.cloud;

public class SwitchBean$MirrorheartBean {
    /**
     * 0 为关闭 ,1为开启
     */
    public int enable;
    /**
     * interval has no explicit default, so it is 0 unless the response sets it.
     */
    public int interval;
}
