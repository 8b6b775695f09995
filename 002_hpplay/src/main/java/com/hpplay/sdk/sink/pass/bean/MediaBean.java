package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.json.JsonWrapper;

import org.json.JSONObject;

/**
 * Media asset info (manifestType 2), cached by uri.
 */
public class MediaBean {
    public String uri;
    public String name;
    public String actor;

    /**
     * The same bean-to-JSON conversion that PassDataBuilder applies to outgoing beans.
     */
    public JSONObject toJson() {
        return JsonWrapper.beanToJson(this);
    }
}
