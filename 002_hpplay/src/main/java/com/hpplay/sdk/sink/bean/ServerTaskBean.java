/*
 * Carries a single task type, which starts at -1 until assigned.
 */
package com.hpplay.sdk.sink.bean;

public class ServerTaskBean {
    public int type = -1;
}
