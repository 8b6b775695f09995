/*
 * Runnable that simply calls dismiss on the HarassController it was built with.
 */
package com.hpplay.sdk.sink.business.controller;

class DismissRunnable implements Runnable {
    final HarassController controller;

    DismissRunnable(HarassController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.dismiss();
    }
}
