/*
 * Picks the seek step for repeated seek keys from the media duration and the time since the last
 * step.
 */
package com.hpplay.sdk.sink.custom.mi;

import com.hpplay.sdk.sink.business.player.PlayerController;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class MiSeekCalculator extends PlayerController {
    private final String tag = "MI_SeekCalculator";

    public MiSeekCalculator() {
    }

    @Override
    public int getSeekStep() {
        int ret = 0;
        long now = System.currentTimeMillis();
        if ((now - lastSeekTime) < 0) {
            SinkLog.w(tag, "getSeekStep never should be here");
        } else if (startTime < 0) {
            // First step: duration / 180 clamped to 1000..10000, so 600000 gives 3333 and 0 gives
            // 1000.
            startTime = now;
            lastSeekTime = now;
            ret = Math.min(10000, Math.max(1000, (int) (duration / (60 * 3.0f))));
        } else if (now - lastSeekTime >= 8 * 64) {
            lastSeekTime = now;
            ret = duration / 120;
        }
        return ret;
    }
}
