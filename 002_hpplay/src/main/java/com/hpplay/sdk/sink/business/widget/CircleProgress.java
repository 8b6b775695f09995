/*
 * Draws a spinning-arc loading indicator: a faint full circle as the track, and over it a
 * round-capped arc whose start angle sweeps from 0 to 360 degrees in 1200 ms with ease-out timing.
 * The circle geometry is worked out once, on the first draw that sees a non-zero size, and cached
 * in arcRect. Each onDraw reads the clock, derives the arc from the elapsed time, restarts the
 * cycle once the duration has passed, and calls invalidate. That last call keeps the view
 * redrawing itself for as long as it is drawn. The stroke width is scaled from the screen width at
 * construction.
 */
package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class CircleProgress extends View {
    private final String tag = "CircleProgress";
    // 轨道颜色
    private final int backgroundColor = Color.parseColor("#4affffff");
    /**
     * Length in milliseconds of one sweep cycle; elapsed time is divided by it to get the fraction
     * fed to the easing.
     */
    private final long animDuration = 1200;
    private Context viewContext;
    private int viewWidth;
    private int viewHeight;
    // 圆直径
    private int circleDiameter;
    private int circleLeft;
    private int circleTop;
    private int sweepAngle = 360;
    /**
     * Upper bound in degrees on the length of the drawn arc.
     */
    private final int maxSweepAngle = 120;
    private int screenWidth = 0;
    // 描边宽度
    private int strokeWidth = 0;
    private int color = Color.WHITE;
    private RectF arcRect = null;
    private Paint paint = new Paint();
    private long startTime = 0;

    public CircleProgress(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CircleProgress(Context context) {
        this(context, null, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化画圆画笔
     */
    private void initView() {
        viewContext = this.getContext();
        screenWidth = getScreenWidth(viewContext);
        // 8 units on a 1920-wide design, scaled by dpToPx to the real screen width.
        strokeWidth = dpToPx(8);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (arcRect == null) {
            if (this.getWidth() <= 0 || this.getHeight() <= 0) {
                return;
            }
            viewWidth = this.getWidth();
            viewHeight = this.getHeight();
            // Shrinks the circle so the stroke, half of which lies outside the path, stays inside
            // the view: in a 110 by 110 view with an 8 px stroke the diameter is 110 - 8 - 4 = 98,
            // and the left edge is (110 - 98) / 2 + 1 = 7, so the outer stroke edge sits at 3 px.
            circleDiameter = Math.min(viewWidth, viewHeight) - strokeWidth - 4;
            circleLeft = ((viewWidth - circleDiameter) / 2) + 1;
            circleTop = ((viewHeight - circleDiameter) / 2) + 1;
            arcRect = new RectF(circleLeft, circleTop, circleLeft + circleDiameter, circleTop + circleDiameter);
        }
        // 绘制轨道
        paint.setColor(backgroundColor);
        canvas.drawCircle(circleLeft + circleDiameter / 2, circleTop + circleDiameter / 2, circleDiameter / 2, paint);
        // 绘制进度条
        paint.setColor(color);
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        // Start angle of the arc: at 300 ms the fraction is 0.25, eased to 0.4375, giving 157
        // degrees; at 600 ms it eases to 0.75, giving 270.
        sweepAngle = (int) (360 * easeOutInterpolation((System.currentTimeMillis() - startTime) / (float) animDuration));
        int lastSweepAngle = 360 - sweepAngle;
        // Arc length is the sweep so far capped at 120, but near the end it shrinks to what is
        // left of the turn so the arc closes at 360: at 157 degrees it is 120, at 270 degrees it
        // is 90.
        float endSweepAngle = lastSweepAngle < maxSweepAngle ? lastSweepAngle : Math.min(sweepAngle, maxSweepAngle);
        canvas.drawArc(arcRect, sweepAngle, endSweepAngle, false, paint);
        // Once the cycle has run its full length, clearing startTime makes the next frame begin a
        // new cycle from 0.
        if (System.currentTimeMillis() - startTime > animDuration) {
            startTime = 0;
        }
        // Requests the next frame at once, which keeps the animation running without a timer.
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SinkLog.i(tag, "onAttachedToWindow");
    }

    /**
     * Returns 1 - (1 - percent)^2, an ease-out curve: 0.5 gives 0.75 and 1 gives 1; an input just
     * above 1, from a late frame, gives a value just under 1.
     */
    public float easeOutInterpolation(float percent) {
        if (2.0f == 1.0f) {
            return 1.0f - (1.0f - percent) * (1.0f - percent);
        } else {
            return (float) (1.0f - Math.pow(1.0f - percent, 2.0f));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SinkLog.i(tag, "onDetachedFromWindow");
    }

    public int dpToPx(int dp) {
        // Scales a length given for a 1920-pixel-wide screen to the real width, truncating: 8 on a
        // 1280-wide screen gives 8 * 1280 / 1920 = 5.33, so 5. If the width is not above 0 it
        // returns the input unchanged.
        return screenWidth > 0 ? (int) (screenWidth * dp / 1920f) : dp;
    }

    public int getScreenWidth(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Takes effect on the paint at once, while the circle size cached on the first draw stays as
     * it was.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        paint.setStrokeWidth(strokeWidth);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
