/*
 * Playback status fields, all held as strings, which toJson turns into a JSONObject through
 * JsonWrapper.beanToJson.
 */
package com.hpplay.sdk.sink.bean.cloud;

import com.hpplay.sdk.sink.json.JsonWrapper;

import org.json.JSONObject;

public class NetCastStatusBean {
    public String sid;
    public String uri;
    public String st;
    public String std;
    public String er;
    public String duration;
    public String period;

    public JSONObject toJson() {
        return JsonWrapper.beanToJson(this);
    }
}
