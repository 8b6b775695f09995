/*
 * Builds a two-leg move through three points, each array holding x at index 0 and y at index 1. It
 * goes from frames1 to frames2 in 200 ms decelerating, then, after a 200 ms delay, from frames2 to
 * frames3 in 200 ms accelerating, 400 ms in all.
 */
package com.hpplay.sdk.sink.business.ads.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.hpplay.sdk.sink.business.animation.AnimationBuilder;

public class SequenceAnimation {
    /**
     * Each array needs at least two elements, or reading index 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static AnimationBuilder build(float[] frames1, float[] frames2, float[] frames3) {
        return AnimationBuilder.create()
                .translateX(frames1[0], frames2[0]).setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .translateY(frames1[1], frames2[1]).setDuration(200)
                .setInterpolator(new DecelerateInterpolator())

                .translateX(frames2[0], frames3[0]).setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .setStartDelay(200)
                .translateY(frames2[1], frames3[1]).setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .setStartDelay(200);
    }
}
