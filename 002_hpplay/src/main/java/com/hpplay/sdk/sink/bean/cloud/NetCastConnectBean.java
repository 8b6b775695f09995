package com.hpplay.sdk.sink.bean.cloud;

import com.hpplay.sdk.sink.json.JsonWrapper;

import org.json.JSONObject;

/**
 * The receiver's answer to a cloud connect: st is the connect state, std its detail.
 */
public class NetCastConnectBean {
    public String sid;
    public int st;
    public int std;

    /**
     * Builds the JSON answer from this bean's fields with JsonWrapper.beanToJson.
     */
    public JSONObject toJson() {
        return JsonWrapper.beanToJson(this);
    }
}
