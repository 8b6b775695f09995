package com.hpplay.sdk.sink.pass.bean;

/**
 * Error reply (manifestType -1).
 */
public class ErrorBean {
    public int errorCode;
    public String error;
}
