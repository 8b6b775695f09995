/*
 * Request fields for the ad-scene call, which toJson converts into a JSONObject.
 */
package com.hpplay.sdk.sink.bean;

import com.hpplay.sdk.sink.json.JsonWrapper;

import org.json.JSONObject;

/**
 * 广告协议请求bean
 */

public class ADSceneRequestBean {
    public String url;  // 请求的url
    public String tid;  // taskid
    public String appid;  // 应用id
    public String uid; // HID

    /**
     * Serialization is left wholly to JsonWrapper.beanToJson; no field is checked or defaulted
     * here.
     */
    public JSONObject toJson() {
        return JsonWrapper.beanToJson(this);
    }

}
