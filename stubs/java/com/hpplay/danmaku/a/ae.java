package com.hpplay.danmaku.a;

import com.hpplay.danmaku.b.b.d;
import com.hpplay.danmaku.controller.DanmakuEventListener;
import com.hpplay.danmaku.core.model.DanmakuItem;
import com.hpplay.danmaku.core.model.DanmakuTimer;

/**
 * Stand-in for the danmaku library: the view's listener under its short names. a() is prepared,
 * a(long) the timer update, a(d) an item shown and b() drawing finished; no event of the view
 * calls c().
 */
public abstract class ae implements DanmakuEventListener {
    public abstract void a();

    public abstract void b();

    public abstract void a(d item);

    public abstract void c();

    public abstract void a(long currentTime);

    @Override
    public void prepared() {
        a();
    }

    @Override
    public void updateTimer(DanmakuTimer timer) {
        a(timer.currMillisecond);
    }

    @Override
    public void danmakuShown(DanmakuItem item) {
        a((d) item);
    }

    @Override
    public void drawingFinished() {
        b();
    }
}
