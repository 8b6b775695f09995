/*
 * Picasso result callback for the ad image. Success records the display start, starts the tick
 * loop on a first load, notifies the listener and reveals the label layer. Failure clears the
 * start time and reports an error followed by the end.
 */
package com.hpplay.sdk.sink.business.ads.controller.pic;

import android.view.View;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {
    final PicADController controller;
    final boolean restart;

    ImageLoadCallback(PicADController controller, boolean restart) {
        this.controller = controller;
        this.restart = restart;
    }

    @Override
    public void onSuccess() {
        SinkLog.i(controller.tag, "showAD onSuccess");
        // On a reload (restart true) the loop from the first load is still running, so posting
        // again would run two tick chains at once; with noCountdown set no loop is started here.
        if (!restart
                && controller.handler != null
                && !controller.effectiveBean.noCountdown) {
            controller.handler.post(controller.tickTask);
        }
        controller.startTime = System.currentTimeMillis();
        controller.makeStart();

        if (controller.layoutVisible) {
            controller.adLayout.setVisibility(View.VISIBLE); // 图片加载成功后再显示出来
        }
    }

    @Override
    public void onError() {
        SinkLog.i(controller.tag, "showAD onError url " + controller.effectiveBean.surl);
        // With no valid start time, the end report sends -1 instead of a duration.
        controller.startTime = -1;

        controller.makeError();
    }
}
