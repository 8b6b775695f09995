/*
 * Horizontal row of dot views. setCircleCount rebuilds the dots and setCurrentIndex recolors them,
 * white for the current one and translucent white for the rest. followTouch and currentIndex
 * persist across rebuilds, so focusability and selection carry over to new dots.
 */
package com.hpplay.happyplay.aw.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hpplay.happyplay.app.util.DimenScale;

/**
 * 页面指示器：每页一个圆点，当前页高亮
 */
public class IndicatorView extends LinearLayout {
    private boolean followTouch;
    private int currentIndex;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 为 true 时圆点可获得焦点并随触摸切换
     */
    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
        // Applies to existing dots; dots made later read the field in setCircleCount.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setFocusable(followTouch);
        }
    }

    public void setCircleCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View circle = new View(getContext());
            circle.setFocusable(followTouch);
            LayoutParams params = new LayoutParams(DimenScale.dimen12px, DimenScale.dimen12px);
            params.setMargins(DimenScale.dimen6px, DimenScale.dimen6px, DimenScale.dimen6px, DimenScale.dimen6px);
            addView(circle, params);
        }
        // Keeps the old selection when still in range, else falls back to 0; e.g. index 4 with a
        // new count of 3 becomes 0.
        setCurrentIndex(currentIndex < count ? currentIndex : 0);
    }

    public void setCurrentIndex(int index) {
        // An index outside 0..count-1 is stored but highlights no dot.
        currentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets its own oval drawable so its color can differ from the others.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == index ? Color.parseColor("#ffffff") : Color.parseColor("#66ffffff"));
            getChildAt(i).setBackgroundDrawable(drawable);
        }
    }
}
