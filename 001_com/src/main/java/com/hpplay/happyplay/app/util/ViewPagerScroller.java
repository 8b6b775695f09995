/*
 * Both startScroll forms ignore any requested or default duration and use DURATION, so every
 * scroll eases out over the same time through the decelerate interpolator.
 */
package com.hpplay.happyplay.app.util;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * The home pager's scroller: every page change takes the same, slower time.
 */
public class ViewPagerScroller extends Scroller {
    /**
     * In milliseconds; Scroller's default for the four-argument form is 250.
     */
    private static final int DURATION = 600;

    public ViewPagerScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
