/*
 * Picasso callback for the scene image. Success reports the start, plays the entry animation and
 * schedules the timed end. Failure reports an error, which also ends the ad.
 */
package com.hpplay.sdk.sink.business.ads.controller;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.squareup.picasso.Callback;

class SceneImageCallback implements Callback {
    final SceneADController controller;
    SceneImageCallback(SceneADController controller){
        this.controller = controller;
    }
    @Override
    public void onSuccess() {
        controller.notifyStart();
        controller.animateIn();
        // handler is null only after release(), so an image that loads after release still reports
        // onADStart and animates, but no end is scheduled.
        if (controller.handler == null) {
            SinkLog.w("AD_SceneADController", "int null handler, ignore");
        } else {
            // A vmill of zero or below falls back to 8000 ms, the same value as
            // defaultShowDuration.
            if (controller.effectiveBean.vmill > 0) {
                controller.handler.postDelayed(controller.hideRunnable, controller.effectiveBean.vmill);
            } else {
                SinkLog.w("AD_SceneADController", "init invalid show duration:" + controller.effectiveBean.vmill + " use default value");
                controller.handler.postDelayed(controller.hideRunnable, 8000L);
            }
        }
    }

    @Override
    public void onError() {
        controller.notifyError();
    }
}
