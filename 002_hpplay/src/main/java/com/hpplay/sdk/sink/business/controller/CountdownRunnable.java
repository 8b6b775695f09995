/*
 * Counts a HarassController's connect view down once per second: each run decrements
 * timeoutSeconds, dismisses at zero, otherwise shows the new count and reposts itself after 1000
 * ms.
 */
package com.hpplay.sdk.sink.business.controller;

class CountdownRunnable implements Runnable {
    final HarassController controller;

    CountdownRunnable(HarassController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.connectView != null) {
            controller.timeoutSeconds -= 1;
            if (controller.timeoutSeconds == 0) {
                controller.dismiss();
            } else {
                controller.connectView.setCountdown(controller.timeoutSeconds);
                controller.handler.postDelayed(this, 1 * 1000);
            }
        }
    }
}
