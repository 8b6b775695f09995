package com.hpplay.danmaku.b.b;

import com.hpplay.danmaku.core.model.DanmakuItem;

/**
 * Stand-in for the danmaku library: a scrolling comment under its short names. m is the text,
 * x the padding around it, y the priority, I whether it is live, v the text size, q the text
 * colour and w the shadow colour; d(time) sets when it shows.
 */
public class d extends DanmakuItem {
    public String m;
    public int x;
    public int y;
    public boolean I;
    public float v;
    public int q;
    public int w;
    private long time;

    public void d(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
