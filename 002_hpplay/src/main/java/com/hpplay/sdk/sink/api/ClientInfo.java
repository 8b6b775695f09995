package com.hpplay.sdk.sink.api;

/**
 * A sender that connected to this receiver.
 */
public class ClientInfo {
    public int sourceType;
    public String icon;
    public String name;
    /**
     * Plain fields: any left unset is null, or 0 for sourceType.
     */
    public String clientID;
}
