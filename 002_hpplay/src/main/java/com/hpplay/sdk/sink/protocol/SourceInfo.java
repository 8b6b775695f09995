package com.hpplay.sdk.sink.protocol;

/**
 * The sender the native server asks Bridge.isLocalUserDenied about.
 */
public class SourceInfo {
    public String sourceUid;
    public String sourceIp;
}
