/*
 * Interactive-ad fields, including the creative id and ad type, sent as JSON through
 * JsonWrapper.beanToJson with no checks or defaults.
 */
package com.hpplay.sdk.sink.bean.cloud;

import com.hpplay.sdk.sink.json.JsonWrapper;

import org.json.JSONObject;

/**
 * 用于解析互动广告的Bean类
 */

public class InteractiveBean {

    public String appid;
    public String u;
    public String hid;
    /**
     * 素材ID
     */
    public String creativeid;
    /**
     * 广告类型
     */
    public String ads;

    public JSONObject toJson() {
        return JsonWrapper.beanToJson(this);
    }
}
