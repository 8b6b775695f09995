/*
 * Turns the time since a seek began into a seek step in milliseconds. getSeekStep uses the whole
 * seconds elapsed since startTime to pick a minimum gap between steps and a multiplier. scaleStep
 * then scales the multiplier by the media duration. Both rely on startTime, lastSeekTime and
 * duration inherited from PlayerController.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class SeekCalculator extends PlayerController {
    private final String tag = "SeekCalculator";
    /**
     * Minimum gaps in ms between returned steps; they shrink as the seek goes on, so later steps
     * come more often.
     */
    private final int step0 = 512;
    private final int step1 = 256;
    private final int step2 = 128;
    private final int step4 = 64;
    private final int stepDefault = 32;

    @Override
    public int getSeekStep() {
        long currentTime = System.currentTimeMillis();
        long seekOffset = currentTime - startTime;
        // A startTime later than now yields no step.
        if (seekOffset < 0) {
            SinkLog.w(tag, "getSeekStep never should be here");
            return 0;
        }
        // Seconds elapsed pick the case: 0 gives a 512 ms gap with multiplier 1, 1 gives 256 ms
        // with 1, 2 to 3 give 128 ms with 2, 4 to 5 give 64 ms with 3, and later seconds give 32
        // ms with 4.
        int time = (int) seekOffset / 1000;
        int multiplier = 1;
        int seekStep = 0;
        switch (time) {
            default:
                seekStep = stepDefault;
                multiplier = 4;
                break;
            case 0:
                seekStep = step0;
                multiplier = 1;
                break;
            case 1:
                seekStep = step1;
                multiplier = 1;
                break;
            case 2:
            case 3:
                seekStep = step2;
                multiplier = 2;
                break;
            case 4:
            case 5:
                seekStep = step4;
                multiplier = 3;
                break;
        }

        // Returns a step once the time since the last step exceeds the threshold, so the larger
        // thresholds space the steps further apart.
        if (lastSeekTime < 0 || ((currentTime - lastSeekTime) > seekStep)) {
            lastSeekTime = currentTime;
            // Example: 2.5 s into a seek on 10-minute media, multiplier 2 is scaled by 8 to 16,
            // giving 16000 ms.
            return 1000 * scaleStep(multiplier);
        }
        return 0;
    }

    private int scaleStep(int multiplier) {
        int step = 1;
        // Duration bands in ms: up to 1 minute the multiplier is kept, under 30 minutes it is
        // times 8, under 60 minutes times 15, otherwise times 23.
        if (duration <= 60 * 1000) {
            step = multiplier * 1;
        } else if (duration < 30 * 60 * 1000) {
            step = multiplier * 8;
        } else if (duration < 60 * 60 * 1000) {
            step = multiplier * 15;
        } else {
            step = multiplier * 23;
        }
        return step;
    }
}
