package com.hpplay.sdk.sink.pass.bean;

/**
 * Connect request (manifestType 4); sm lists the message types the sender supports.
 */
public class ConnectBean {
    public String sm;
}
