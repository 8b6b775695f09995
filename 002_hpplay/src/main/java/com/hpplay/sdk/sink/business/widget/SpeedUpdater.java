/*
 * A repeating task that writes the latest speed from its LoadingView as "KB/S" text, then reposts
 * itself on the view's handler until dismiss removes it.
 */
package com.hpplay.sdk.sink.business.widget;

class SpeedUpdater implements Runnable {
    final LoadingView owner;

    SpeedUpdater(LoadingView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.speedView != null && owner.refreshInterval > 0) {
            owner.speedView.setText((owner.getNetSpeed(owner.refreshInterval) + "KB/S"));
        }
        // Fixes the interval at 1000 ms after the first run, which used the 100 ms set by
        // startSpeedUpdate.
        owner.refreshInterval = 1000;
        owner.handler.postDelayed(this, owner.refreshInterval);
    }
}
