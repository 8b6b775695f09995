package com.hpplay.danmaku.controller;

import com.hpplay.danmaku.core.model.DanmakuItem;
import com.hpplay.danmaku.core.model.DanmakuTimer;

/**
 * Stand-in for the danmaku (scrolling comment) library, which no registry serves: what
 * ui.widget.DanmakuView tells its listener.
 */
public interface DanmakuEventListener {
    void prepared();

    void updateTimer(DanmakuTimer timer);

    void danmakuShown(DanmakuItem item);

    void drawingFinished();
}
