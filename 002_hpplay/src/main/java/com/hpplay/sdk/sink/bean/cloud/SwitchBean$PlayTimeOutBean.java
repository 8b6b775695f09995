package com.hpplay.sdk.sink.bean.cloud;

public class SwitchBean$PlayTimeOutBean {
    /**
     * 0 为关闭 ,1为开启
     */
    public int enable = 1;
    /**
     * With enable defaulting to 1, the timeout of 10 is active unless the response overrides it.
     */
    public int timeOut = 10;
}
