package com.hpplay.sdk.sink.pass.bean;

/**
 * Staff message (manifestType 7); cuid, sessionID and timestamp are stamped on receipt.
 */
public class StaffBean {
    public long timestamp;
    public String cuid;
    public String sessionID;
}
