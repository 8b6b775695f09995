/*
 * Mutable request parameters for fetching an advertisement stream; string fields left unset stay
 * null.
 */
package com.hpplay.sdk.sink.bean;

/**
 * 广告请求类
 */

public class ADRequestBean {
    public String sessionId;
    public String url;
    public String adPosition;
    public String requestId;
    public String cAppId;
    public String sceneVid;
    public String idfa;
    /**
     * 场景序列号
     */
    public String sceneSid;
    public String m_mac; //用于请求广告码流与上报广告有效性的参数
    public String imei;
    public String uri;//一次连接唯一识别码

    /**
     * Starts at 1, so a freshly built request already counts as its first attempt.
     */
    public int tryCount = 1;
}
