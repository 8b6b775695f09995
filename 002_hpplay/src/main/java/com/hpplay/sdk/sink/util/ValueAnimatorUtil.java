/*
 * Reads and writes ValueAnimator's hidden static duration scale by reflection, and sets it back to
 * 1 when it reads as 0, a scale that makes animators finish at once. Failures are only logged; a
 * failed read returns -1, which ensureDurationScale leaves alone.
 */
package com.hpplay.sdk.sink.util;

import android.animation.ValueAnimator;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.lang.reflect.Field;

public class ValueAnimatorUtil {
    private static final String TAG = "ValueAnimatorUtil";

    public ValueAnimatorUtil() {
    }

    public static void ensureDurationScale() {
        float v = getDurationScale();
        if (v == 0.0F) {
            resetDurationScale();
        }

    }

    public static void resetDurationScale() {
        try {
            Field f = getDurationScaleField();
            // A null target works here because the field is static.
            f.setFloat(null, 1.0F);
        } catch (Exception e) {
            SinkLog.w("ValueAnimatorUtil", e);
        }

    }

    private static float getDurationScale() {
        float scale = -1.0F;

        try {
            Field f = getDurationScaleField();
            scale = f.getFloat(null);
        } catch (Exception e) {
            SinkLog.w("ValueAnimatorUtil", e);
        }

        return scale;
    }

    // Hidden static field holding the global animator duration scale.
    private static Field getDurationScaleField() throws NoSuchFieldException {
        Field f = ValueAnimator.class.getDeclaredField("sDurationScale");
        f.setAccessible(true);
        return f;
    }
}
