/*
 * Draws a horizontal bar from two child views whose widths are set in proportion to progress and
 * secondProgress over maxValue, measured against the layout's current width. The secondary view is
 * added first, so the primary view is drawn on top of it. Every value setter stores its value and
 * recomputes both widths, while reset only changes the values. Colours are applied to the child
 * backgrounds, with rounded corners on JELLY_BEAN and later.
 */
package com.hpplay.happyplay.aw.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MProgressbar extends RelativeLayout {
    private Context context;

    /**
     * Each constructor stores the context and builds the two child views.
     */
    public MProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public MProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MProgressbar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    // views
    private View progressView;
    private View secondProgressView;

    // progress
    private long progress;
    // second progress
    private long secondProgress;
    // max value the progress can be
    private long maxValue;
    // color of the progress bar
    private int progressColor;
    // color of the second progress bar
    private int secondProgressColor;


    private void initViews() {

        // Order matters: the secondary view is added first so it lies under the primary one; both
        // start at width 0 and full height.
        secondProgressView = new View(context);
        LayoutParams l1 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        addView(secondProgressView, l1);

        progressView = new View(context);
        LayoutParams l2 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        addView(progressView, l2);

        initDefaults();

    }

    private void initDefaults() {
        // Only stored here; neither child gets a background until setProgressColor or
        // setSecondProgressColor is called.
        progressColor = Color.parseColor("#00ff00");
        secondProgressColor = 0;
        maxValue = 100;
        progress = 0;
        secondProgress = 0;
    }

    /**
     * Unlike the setters, this does not recompute widths, so the bars keep their old size until
     * the next setter call.
     */
    public void reset() {
        maxValue = 100;
        progress = 0;
        secondProgress = 0;
    }

    private void updateProgressWidths() {

        // getWidth is 0 before the first layout pass, so values set earlier produce zero-width
        // bars until a setter runs again after layout.
        int totalWidth = getWidth();


        // A maxValue of 0 or less skips all updates, which also avoids dividing by zero.
        if (maxValue > 0) {
            // A negative value skips the update, so a negative progress leaves the previous
            // width in place. For example, progress 30 of 100 on a 200 px bar gives 60 px.
            if (progress >= 0) {
                LayoutParams p = (LayoutParams) progressView.getLayoutParams();
                p.width = (int) (((float) progress / (float) maxValue) * totalWidth);
                progressView.setLayoutParams(p);
            }

            if (secondProgress >= 0) {
                LayoutParams p = (LayoutParams) secondProgressView.getLayoutParams();
                p.width = (int) (((float) secondProgress / (float) maxValue) * totalWidth);
                secondProgressView.setLayoutParams(p);
            }
        }


    }

    public void setProgress(long progress) {
        this.progress = progress;
        updateProgressWidths();
    }

    public long getProgress() {
        return progress;
    }

    public void setSecondProgress(long secondProgress) {
        this.secondProgress = secondProgress;
        updateProgressWidths();
    }

    public long getSecondProgress() {
        return secondProgress;
    }

    /**
     * A new maximum rescales both bars at once.
     */
    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
        updateProgressWidths();
    }

    public long getMaxValue() {
        return this.maxValue;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(progressColor);
            // A 100 px corner radius rounds the ends fully for a bar of normal thickness.
            shape.setCornerRadius(100);
            progressView.setBackground(shape);
        } else {
            progressView.setBackgroundColor(progressColor);
        }
    }

    /**
     * Colours the layout itself, which shows behind both progress views.
     */
    public void setBackColor(int Color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color);
            shape.setCornerRadius(100);
            setBackground(shape);
        } else {
            setBackgroundColor(Color);
        }
    }

    public int getProgressColor() {
        return this.progressColor;
    }

    public void setSecondProgressColor(int secondProgressColor) {
        this.secondProgressColor = secondProgressColor;
        // The secondary bar gets a plain colour without rounded corners.
        secondProgressView.setBackgroundColor(this.secondProgressColor);
    }

    public int getSecondProgressColor() {
        return this.secondProgressColor;
    }
}
