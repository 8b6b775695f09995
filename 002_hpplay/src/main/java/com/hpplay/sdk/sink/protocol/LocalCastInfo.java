package com.hpplay.sdk.sink.protocol;

/**
 * A pass-through message from a local sender, handed from Bridge to the pass Parser.
 */
public class LocalCastInfo {
    /**
     * All fields are null until set; nothing here checks them.
     */
    public String sessionID;
    public String sourceIp;
    public String data;
}
