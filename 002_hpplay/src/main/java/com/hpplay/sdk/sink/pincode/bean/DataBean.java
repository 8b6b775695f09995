/*
 * Device fields that NetCodeCreator sends as the request's data parameter; toJson turns these
 * public fields into a JSONObject through JsonWrapper.beanToJson before the result is stringified.
 */
package com.hpplay.sdk.sink.pincode.bean;

import com.hpplay.sdk.sink.json.JsonWrapper;

import org.json.JSONObject;

public class DataBean{
    public String raop_port;
    public String airplay_port;
    public String mirror_port;
    public String link_port;
    public String agent_port;
    public String hostname;
    public String ip;
    public String mac;
    public String version;
    public String remote_port;
    public String tmp;
    public String name;
    public String extendStr;

    public JSONObject toJson() {
        return JsonWrapper.beanToJson(this);
    }
}
