/*
 * Preempt record for an incoming connection. The network type is set at construction, the other
 * inherited fields stay null until assigned, and toString lists them all for logging.
 */
package com.hpplay.sdk.sink.business.preempt.bean;

public class InputPreemptBean extends PreemptBean {
    public InputPreemptBean(int netType) {
        this.netType = netType;
    }

    @Override
    public String toString() {
        return "InputPreemptBean{" +
                "uids='" + uids + '\'' +
                ", hid='" + hid + '\'' +
                ", idfa='" + idfa + '\'' +
                ", mac='" + mac + '\'' +
                ", ip='" + ip + '\'' +
                ", name='" + name + '\'' +
                ", netType=" + netType +
                '}';
    }
}
