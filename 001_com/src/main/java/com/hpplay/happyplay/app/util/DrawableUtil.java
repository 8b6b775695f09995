package com.hpplay.happyplay.app.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {
    /**
     * In pixels, not scaled for density or screen size.
     */
    private static final float CORNER_RADIUS = 8f;

    /**
     * The focus frame of list items: the theme colour when focused or pressed, clear otherwise.
     */
    public static Drawable createFocusBackground() {
        return createStateBackground(DeviceUtil2.getFocusColor(), 0);
    }

    /** The job service is started beside the two main services wherever the system has one. */
    public static boolean isJobServiceEnabled() {
        return true;
    }

    /**
     * Package-private: other packages get these backgrounds through DeviceUtil2.
     */
    static Drawable createStateBackground(int focusedColor, int normalColor) {
        StateListDrawable drawable = new StateListDrawable();
        // Focused and pressed share the focused colour.
        drawable.addState(new int[]{android.R.attr.state_focused}, createRoundRect(focusedColor));
        drawable.addState(new int[]{android.R.attr.state_pressed}, createRoundRect(focusedColor));
        // The empty state set matches every state and StateListDrawable takes the first match, so
        // this entry must stay last.
        drawable.addState(new int[]{}, createRoundRect(normalColor));
        return drawable;
    }

    private static Drawable createRoundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(CORNER_RADIUS);
        return drawable;
    }
}
