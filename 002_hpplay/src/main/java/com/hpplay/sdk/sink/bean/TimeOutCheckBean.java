/*
 * Pairs an id and an outTime with the TimeOutListener attached to that entry.
 */
package com.hpplay.sdk.sink.bean;

import com.hpplay.sdk.sink.util.TimeOutListener;

public class TimeOutCheckBean {
    public String id;
    public long outTime;
    public TimeOutListener timeOutListener;

}
