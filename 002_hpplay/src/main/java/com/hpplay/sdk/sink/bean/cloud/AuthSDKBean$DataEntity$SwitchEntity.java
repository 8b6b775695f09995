package com.hpplay.sdk.sink.bean.cloud;

import com.hpplay.sdk.sink.json.JsonWrapper;

import org.json.JSONObject;

public class AuthSDKBean$DataEntity$SwitchEntity {

    public int ver;
    /**
     * sw_list stays a raw string; this bean does no parsing of it.
     */
    public String sw_list;

    public JSONObject toJson() {
        return JsonWrapper.beanToJson(this);
    }
}
