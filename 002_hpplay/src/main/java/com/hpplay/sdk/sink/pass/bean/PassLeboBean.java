package com.hpplay.sdk.sink.pass.bean;

/**
 * Message for the maker's own app (manifestType 100).
 */
public class PassLeboBean {
    public Object data;
}
