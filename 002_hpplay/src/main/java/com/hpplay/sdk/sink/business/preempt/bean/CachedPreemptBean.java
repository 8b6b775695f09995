/*
 * Extends the shared preempt record with a storage key, an update time and a list type. It can
 * take over another record's identity fields and turns itself into JSON through JsonWrapper.
 */
package com.hpplay.sdk.sink.business.preempt.bean;

import com.hpplay.sdk.sink.json.JsonWrapper;

import org.json.JSONObject;

public class CachedPreemptBean extends PreemptBean {

    public String key;
    public long updateTime;
    public int listType = 3;

    /**
     * Copies only the inherited identity fields. key, updateTime and listType keep their current
     * values, and a null source leaves the object unchanged.
     */
    public void copy(PreemptBean bean) {
        if (bean != null) {
            this.hid = bean.hid;
            this.mac = bean.mac;
            this.idfa = bean.idfa;
            this.ip = bean.ip;
            this.uids = bean.uids;
            this.netType = bean.netType;
            this.name = bean.name;
            this.ip = bean.ip;
        }
    }

    public JSONObject toJson() {
        // Serialization is left entirely to JsonWrapper.beanToJson, which is given this whole
        // object.
        return JsonWrapper.beanToJson(this);
    }

    @Override
    public String toString() {
        return "CachedPreemptBean{" +
                "key='" + key + '\'' +
                ", updateTime=" + updateTime +
                ", listType=" + listType +
                ", uids='" + uids + '\'' +
                ", hid='" + hid + '\'' +
                ", idfa='" + idfa + '\'' +
                ", mac='" + mac + '\'' +
                ", ip='" + ip + '\'' +
                ", name='" + name + '\'' +
                ", netType=" + netType +
                '}';
    }
}
