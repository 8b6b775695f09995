package com.hpplay.sdk.sink.pass.bean;

/**
 * Message for a third-party host app (manifestType 10000), addressed by its app id.
 */
public class PassThirdBean {
    public String appID;
    public Object data;
}
