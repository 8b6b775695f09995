package com.hpplay.sdk.sink.bean;

/**
 * 广告协议码流解析bean
 */

public class ADSceneBean {
    public int status;
    /**
     * Null when the response has no data object; check before reading scenes.
     */
    public ADSceneBean$DataBean data;

}
