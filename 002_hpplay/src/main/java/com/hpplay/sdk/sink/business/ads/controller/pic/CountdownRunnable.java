/*
 * Each run is one countdown tick, and updateCountDown reposts this task a second later while time
 * remains, so it forms the per-second loop.
 */
package com.hpplay.sdk.sink.business.ads.controller.pic;

class CountdownRunnable implements Runnable {
    final PicADController controller;

    CountdownRunnable(PicADController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.updateCountDown();
    }
}
