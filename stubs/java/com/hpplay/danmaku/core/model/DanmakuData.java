package com.hpplay.danmaku.core.model;

import com.hpplay.danmaku.b.b.d;

/**
 * Stand-in for the danmaku library: the items waiting to be shown.
 */
public interface DanmakuData {
    void add(d item);

    // The earliest item whose time has come, or null.
    d pollDue(long time);

    void clear();

    boolean isEmpty();
}
