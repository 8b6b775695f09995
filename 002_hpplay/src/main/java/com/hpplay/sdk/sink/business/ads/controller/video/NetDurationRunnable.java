/*
 * Drives the countdown for a network-played ad, one tick per second. While usingPlayerDuration is
 * set, the countdown is the total duration minus the player's current position. If reading the
 * position throws, the flag is cleared and the fallback branch counts the updater's elapsed field
 * down by 1000 ms per tick instead. It reposts itself while the updater's handler is non-null.
 */
package com.hpplay.sdk.sink.business.ads.controller.video;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class NetDurationRunnable implements Runnable {
    final NetVideoUpdate updater;
    private boolean fallbackStarted;

    NetDurationRunnable(NetVideoUpdate updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        if (updater.usingPlayerDuration) {
            try {
                int current = updater.player.getCurrentPosition();
                int countdown = updater.duration - current;
                updater.controller.updateCountdown(updater.duration, countdown);
            } catch (Exception e) {
                SinkLog.w("AD_NetVideoUpdate", "mShowDurationRunnable useRealDuration exception,change countdown " + e);
                // Clearing the flag here lets this same tick fall through to the fallback branch
                // below, so no tick is skipped.
                updater.usingPlayerDuration = false;
            }
        }
        if (!updater.usingPlayerDuration) {
            // The fallback countdown starts from the full duration when it is unset, and it
            // then counts down to zero without restarting.
            if (!fallbackStarted && updater.elapsed <= 0) {
                updater.elapsed = updater.duration;
            }
            fallbackStarted = true;
            updater.controller.updateCountdown(updater.duration, updater.elapsed);
            updater.elapsed -= 1000;
        }
        if (updater.handler != null) {
            updater.handler.postDelayed(this, 1000);
        }
    }
}
