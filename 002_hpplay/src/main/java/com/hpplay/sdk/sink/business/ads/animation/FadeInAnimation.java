/*
 * Builds a three-step horizontal effect: a slide from start to end in 1500 ms, a slide on to move
 * in 700 ms timed to finish at time, then a 1200 ms fade-out starting at time.
 */
package com.hpplay.sdk.sink.business.ads.animation;

import android.view.animation.DecelerateInterpolator;

import com.hpplay.sdk.sink.business.animation.AnimationBuilder;

public class FadeInAnimation {
    public static AnimationBuilder build(float start, float end, float move, int time) {
        return AnimationBuilder.create()
                .translateX(start, end).setDuration(1500)
                .setInterpolator(new DecelerateInterpolator())

                .translateX(end, move).setDuration(700)
                .setInterpolator(new DecelerateInterpolator())
                .setStartDelay(time - 700)

                .alpha(1f, 0f).setDuration(1200)
                .setStartDelay(time);
    }
}
