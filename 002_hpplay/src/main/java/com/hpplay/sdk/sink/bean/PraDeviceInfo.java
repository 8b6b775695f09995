/*
 * Records a ping result for a device at ip and mac, starting as PING_UNKNOWN with time 0.
 */
package com.hpplay.sdk.sink.bean;

public class PraDeviceInfo {
    public static final int PING_UNKNOWN = 0;
    public static final int PING_SUCCESS = 1;
    public static final int PING_FAILED = 2;

    public int ping = PING_UNKNOWN;
    public String ip;
    public String mac;
    public long time = 0;
}
