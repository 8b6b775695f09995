package com.hpplay.sdk.sink.pass.bean;

/**
 * The header segment of a pass-through frame: who sent it, and how to handle the body.
 */
public class DescribeBean {
    public String cuid;
    public String sessionID;
    /**
     * 1 for the host app, 2 for the SDK.
     */
    public int handler;
    /**
     * Selects the body type, for example -1 ErrorBean, 4 connect, and 100 or 10000 host app
     * messages.
     */
    public int manifestType;
    /**
     * Message id. PassDataBuilder leaves it null on SDK messages.
     */
    public String id;
}
