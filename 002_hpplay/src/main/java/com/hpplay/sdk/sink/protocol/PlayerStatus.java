package com.hpplay.sdk.sink.protocol;

/**
 * Filled by Bridge.getPlayerStatus for the native server.
 */
public class PlayerStatus {
    public int playerStatus;
    public String sourceIp;
}
