package com.hpplay.sdk.sink.pass.bean;

/**
 * Harass (connect permission) state sent back to a local sender.
 */
public class HarassBean {
    public int st;
    public int std;
}
