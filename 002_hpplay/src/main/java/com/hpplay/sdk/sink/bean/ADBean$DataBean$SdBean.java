package com.hpplay.sdk.sink.bean;

/**
 * Type of the sd field held by ADBean$DataBean.
 */
public class ADBean$DataBean$SdBean {
    public int ef;
}
