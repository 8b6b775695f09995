package com.hpplay.danmaku.b.b.a;

import com.hpplay.danmaku.b.b.d;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the danmaku library: the view's settings (its context) under their short names,
 * and the measures it draws with. a(style, values) sets the text style (non-zero: a shadow of
 * values[0]), h duplicate merging, c(float) the scroll speed factor (the time to cross the view
 * grows with it), b the text scale, a(map) the most rows per item type, c(map) per type whether
 * items may not overlap, a(int) the base text size that sets the row height. t makes items;
 * g() is the screen density that text sizes are given in.
 */
public class f {
    public static final int TYPE_SCROLL_RL = 1;

    public final Factory t = new Factory();
    public int style;
    public float[] styleValues = new float[0];
    public boolean duplicateMerging;
    public float speedFactor = 1.0f;
    public float textScale = 1.0f;
    public final Map<Integer, Integer> maxLines = new HashMap<>();
    public final Map<Integer, Boolean> preventOverlapping = new HashMap<>();
    public int baseTextSize = 25;
    public float density = 1.0f;

    public static f a() {
        return new f();
    }

    public f a(int style, float[] values) {
        this.style = style;
        this.styleValues = values;
        return this;
    }

    public f h(boolean enabled) {
        duplicateMerging = enabled;
        return this;
    }

    public f c(float factor) {
        speedFactor = factor;
        return this;
    }

    public f b(float scale) {
        textScale = scale;
        return this;
    }

    public f a(Map<Integer, Integer> lines) {
        maxLines.clear();
        maxLines.putAll(lines);
        return this;
    }

    public f c(Map<Integer, Boolean> overlapping) {
        preventOverlapping.clear();
        preventOverlapping.putAll(overlapping);
        return this;
    }

    public f a(int size) {
        baseTextSize = size;
        return this;
    }

    public float g() {
        return density;
    }

    public Comparator<d> getComparator() {
        return new Comparator<d>() {
            @Override
            public int compare(d first, d second) {
                return Long.compare(first.getTime(), second.getTime());
            }
        };
    }

    public static class Factory {
        // Only scrolling (right to left) items are made; other types give null.
        public d a(int type) {
            return type == TYPE_SCROLL_RL ? new d() : null;
        }
    }
}
