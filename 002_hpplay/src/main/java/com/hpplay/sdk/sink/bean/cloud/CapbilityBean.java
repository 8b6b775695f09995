/*
 * Capability report for this device, including the interface address and the local websocket port,
 * serialized in toJson through JsonWrapper.beanToJson.
 */
package com.hpplay.sdk.sink.bean.cloud;

import com.hpplay.sdk.sink.json.JsonWrapper;

import org.json.JSONObject;

public class CapbilityBean {
    public String name;
    public String ver;
    public String pol;
    public String fe;
    /**
     * 网络接口的mac地址
     */
    public String bssid;
    /**
     * 本机ip地址
     */
    public String localip;
    /**
     * 本机websocket的侦听端口
     */
    public String localport;

    public JSONObject toJson() {
        return JsonWrapper.beanToJson(this);
    }
}
