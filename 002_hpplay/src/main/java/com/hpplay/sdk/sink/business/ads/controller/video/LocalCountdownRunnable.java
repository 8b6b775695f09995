/*
 * Ticks once per second: shows the updater's remaining duration as the countdown, takes 1000 ms
 * off it, and reposts itself while the updater still holds a handler.
 */
package com.hpplay.sdk.sink.business.ads.controller.video;

class LocalCountdownRunnable implements Runnable {
    final LocalVideoUpdate updater;

    LocalCountdownRunnable(LocalVideoUpdate updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.controller.updateCountdown(updater.playerDuration, updater.duration);
        updater.duration -= 1000;
        if (updater.handler != null) {
            updater.handler.postDelayed(this, 1000);
        }
    }
}
