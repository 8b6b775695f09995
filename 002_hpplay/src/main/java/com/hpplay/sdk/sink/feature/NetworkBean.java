package com.hpplay.sdk.sink.feature;

/**
 * The network the host app reports through IServerConfig.
 */
public class NetworkBean {
    public static final int NET_WIFI_24 = 1;
    public static final int NET_WIFI_5G = 2;

    public String ip;
    public String netName;
    /**
     * Holds NET_WIFI_24 or NET_WIFI_5G.
     */
    public int netType;
    public String wifiBSSID;
}
