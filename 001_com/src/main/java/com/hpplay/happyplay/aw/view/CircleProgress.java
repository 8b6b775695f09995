/*
 * Draws an endless loading spinner: a faint full ring with a brighter arc that moves around it. On
 * attach a ValueAnimator runs 0 to 360 over 1200 ms, repeats forever and pushes each value into
 * sweepStart, and each update invalidates so onDraw redraws the arc from the new angle. Stroke
 * width is scaled from the screen width, so the ring looks the same on different resolutions.
 * Detaching removes the listener and cancels the animator.
 */
package com.hpplay.happyplay.aw.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

public class CircleProgress extends View {
    private Context context;
    private ValueAnimator animator;
    /**
     * The arc's start angle in degrees; the animator overwrites it from 0 to 360, and it also sets
     * how long the arc is in onDraw.
     */
    private int sweepStart = 360;
    /**
     * Longest arc drawn, in degrees.
     */
    private int sweepLength = 120;
    private int designWidth = 0;
    // 圆的宽度
    private int circleWidth = 0;
    private int circleColor = Color.WHITE;
    private Paint paint;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        context = getContext();
        designWidth = getScreenWidth(context);
        // An 8px stroke on a 1920-wide design is scaled to the real screen; e.g. 1280px wide gives
        // 1280 * 8 / 1920 = 5.
        circleWidth = scaleToScreen(8);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(circleWidth);
        paint.setStyle(Paint.Style.STROKE);
        // The paint's stroke width is fixed here, so a later setCircleWidth changes only the ring
        // size computed in onDraw, not the stroke.
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Draws into an offscreen layer the size of the view; restoreToCount below merges it back
        // before the outer restore.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // This value is the ring's diameter, shrunk by the stroke width so the half-stroke outside
        // the path is not cut off; e.g. a 100x80 view with an 8px stroke gives 72, left 14 and top
        // 4.
        int radius = Math.min(viewWidth, viewHeight) - circleWidth;
        int left = (viewWidth - radius) / 2;
        int top = (viewHeight - radius) / 2;
        RectF rectF = new RectF(left, top, left + radius, top + radius);
        // A white, mostly transparent full ring sits behind the moving arc.
        paint.setColor(Color.parseColor("#4affffff"));
        canvas.drawCircle(left + radius / 2, top + radius / 2, radius / 2, paint);
        paint.setColor(circleColor);
        // The arc grows, holds, then shrinks: at start 50 it is min(50, 120) = 50, at 200 it is
        // 120, and at 300 only 360 - 300 = 60 remains before the sweep ends.
        canvas.drawArc(rectF, sweepStart, (360 - sweepStart) < sweepLength ? (360 - sweepStart) : Math.min((sweepStart), sweepLength), false, paint);
        canvas.restoreToCount(saved);
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is made on every attach, so re-attaching restarts the spin from 0.
        animator = ValueAnimator.ofInt(0, 360);
        animator.addUpdateListener(updateListener);
        animator.setDuration(1200);
        animator.setInterpolator(new DecelerateInterpolator(0.5f));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (updateListener != null)
            animator.removeUpdateListener(updateListener);
        if (animator != null)
            animator.cancel();
    }

    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animator was built with ofInt, so its value is an Integer.
            int value = (int) animation.getAnimatedValue();
            sweepStart = value;
            invalidate();
        }
    };

    /**
     * Scales a size given for a 1920px-wide design to the real screen width, or returns it
     * unchanged if the width could not be read.
     */
    public int scaleToScreen(int size) {
        if (designWidth > 0)
            return (int) (designWidth * size / 1920f);
        else
            return size;
    }

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public int getCircleWidth() {
        return circleWidth;
    }

    public void setCircleWidth(int circleWidth) {
        this.circleWidth = circleWidth;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }
}
