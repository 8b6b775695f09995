/*
 * Plain data holder with public fields and no logic; each ServiceInfo entry pairs an address, PIN
 * code and name.
 */
package com.hpplay.sdk.sink.pass.bean;

import java.util.List;

/**
 * Conference service info (manifestType 8).
 */
public class ConferenceServiceInfo {
    public int manifestVer;
    public boolean append;
    public int msgType;
    public List<ServiceInfo> serviceInfos;

    public static class ServiceInfo {
        public String ip;
        public String pinCode;
        public String name;
    }
}
