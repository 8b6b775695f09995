package com.hpplay.danmaku.b.c;

import com.hpplay.danmaku.b.b.d;
import com.hpplay.danmaku.core.parser.DanmakuDisplayer;

/**
 * Stand-in for the danmaku library: the item source under its short name, with the measuring
 * hooks its subclasses declare. This view measures and places items itself and calls neither.
 */
public abstract class a extends DanmakuDisplayer {
    public abstract int a(int type, String content, d danmaku, long lastStart, int runningRetryTimes,
                          float textSize, int fillColor);

    public abstract boolean measure(d danmaku, boolean force);
}
