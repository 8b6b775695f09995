/*
 * Receives danmaku engine events for a DanmakuController. It ignores timer updates, logs drawing
 * and shown events, and starts the controller's danmaku view when the engine reports it is
 * prepared.
 */
package com.hpplay.sdk.sink.business.controller;

import com.hpplay.danmaku.controller.DanmakuEventListener;
import com.hpplay.danmaku.core.model.DanmakuItem;
import com.hpplay.danmaku.core.model.DanmakuTimer;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * 弹幕事件回调
 */
class DanmakuEventCallback implements DanmakuEventListener {
    final DanmakuController controller;

    DanmakuEventCallback(DanmakuController controller) {
        this.controller = controller;
    }

    @Override
    public void updateTimer(DanmakuTimer timer) {
    }

    @Override
    public void drawingFinished() {
        SinkLog.i("DanmakuController", "drawingFinished");
    }

    @Override
    public void danmakuShown(DanmakuItem item) {
        SinkLog.i("DanmakuController", "danmakuShown");
    }

    @Override
    public void prepared() {
        SinkLog.i("DanmakuController", "prepared");
        // Playback starts only here, so danmakuView must already be set on the controller when
        // preparation finishes.
        controller.danmakuView.start();
    }

}
