/*
 * Builds a vertical slide from start to end over 500 ms that slows down as it arrives; callers
 * then apply it.
 */
package com.hpplay.sdk.sink.business.ads.animation;

import android.view.animation.DecelerateInterpolator;

import com.hpplay.sdk.sink.business.animation.AnimationBuilder;

public class DecelerateAnimation {
    public static AnimationBuilder build(float start, float end) {
        return AnimationBuilder.create()
                .translateY(start, end).setDuration(500)
                .setInterpolator(new DecelerateInterpolator());
    }
}
