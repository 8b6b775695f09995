/*
 * Builds a pop effect: X and Y scale from normal to max over 450 ms with overshoot, then back to
 * normal after a delay of time minus 450, so the shrink ends at time; with time 3000 it starts at
 * 2550 ms.
 */
package com.hpplay.sdk.sink.business.ads.animation;

import android.view.animation.OvershootInterpolator;

import com.hpplay.sdk.sink.business.animation.AnimationBuilder;

public class OvershootAnimation {
    public static AnimationBuilder build(float normal, float max, int time) {
        return AnimationBuilder.create()
                .scaleX(normal, max).setDuration(450)
                .setInterpolator(new OvershootInterpolator())
                .scaleY(normal, max).setDuration(450)
                .setInterpolator(new OvershootInterpolator())

                .scaleX(max, normal).setDuration(450)
                .setInterpolator(new OvershootInterpolator())
                .setStartDelay(time - 450)
                .scaleY(max, normal).setDuration(450)
                .setInterpolator(new OvershootInterpolator())
                .setStartDelay(time - 450);
    }
}
