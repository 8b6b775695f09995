/*
 * Handles the option picked in the preempt-connect prompt: it cancels the controller's timers
 * first so no countdown or auto-dismiss fires afterwards, reports the option, then dismisses.
 */
package com.hpplay.sdk.sink.business.controller;

import com.hpplay.sdk.sink.business.view.PreemptConnectChoiceListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class HarassChooseCallback implements PreemptConnectChoiceListener {
    final HarassController controller;

    HarassChooseCallback(HarassController controller) {
        this.controller = controller;
    }

    @Override
    public void onChoose(int option) {
        SinkLog.i("PT_HarassController", "init setOnChooseListener option: " + option);
        controller.cancelTimers();
        controller.reportAction(option);
        controller.dismiss();
    }
}
