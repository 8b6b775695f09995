/*
 * Passes danmaku data from the parser on to the play controller's float controller: property
 * updates go to updateProperty and each danmaku to addDanmaku. When the float controller is null,
 * the data is logged and dropped, not queued.
 */
package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.pass.bean.DanmakuBean;
import com.hpplay.sdk.sink.pass.bean.DanmakuPropertyBean;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class ParserCallback implements com.hpplay.sdk.sink.pass.DanmakuListener {
    final PlayController controller;

    ParserCallback(PlayController playController) {
        controller = playController;
    }

    @Override
    public void onDamakuPropertyReceive(DanmakuPropertyBean bean) {
        SinkLog.i("PlayController", "onDamakuPropertyReceive " + controller.floatController);
        if (controller.floatController != null) {
            controller.floatController.updateProperty(bean);
        }
    }

    @Override
    public void onDanmakuReceive(DanmakuBean bean) {
        SinkLog.i("PlayController", "onDanmakuReceive mDanmakuController ： " + controller.floatController);
        if (controller.floatController != null) {
            controller.floatController.addDanmaku(bean);
        }
    }
}
