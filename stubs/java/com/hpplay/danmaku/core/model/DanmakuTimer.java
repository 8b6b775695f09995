package com.hpplay.danmaku.core.model;

/**
 * Stand-in for the danmaku library: the view's clock, in milliseconds since it started.
 */
public class DanmakuTimer {
    public long currMillisecond;
}
