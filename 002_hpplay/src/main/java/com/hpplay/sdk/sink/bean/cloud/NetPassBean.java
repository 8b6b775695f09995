/*
 * Wraps a single pc value for JSON output through JsonWrapper.beanToJson.
 */
package com.hpplay.sdk.sink.bean.cloud;

import com.hpplay.sdk.sink.json.JsonWrapper;

import org.json.JSONObject;

public class NetPassBean {
    public String pc;

    public JSONObject toJson() {
        return JsonWrapper.beanToJson(this);
    }
}
