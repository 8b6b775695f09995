/*
 * Draws a spinning ring loader. The first onDraw with a nonzero size fixes the ring bounds and a
 * sweep gradient from transparent to white. Every draw then rotates that gradient and requests the
 * next frame. The stroke width is scaled from a 1920-pixel-wide reference using the stored screen
 * width.
 */
package com.hpplay.sdk.sink.custom.mi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;

public class MiCircleProgress extends View {
    private final String tag = "MI_CircleProgress";
    private int angle = 0; // 当前旋转角度
    private final int maxAngle = 360; // 一个轮转的总角度数
    private int screenWidth = 0; // 屏幕宽度，用于缩放像素值为当前屏幕大小
    private int strokeWidth = 0; // 圆环宽度

    private final int transparentColor = Color.parseColor("#00ffffff");
    private final int noColor = Color.parseColor("#ffffffff");

    private int startColor = transparentColor;
    private int endColor = noColor;

    private SweepGradient gradient;
    private Matrix matrix = new Matrix();

    private Context context;

    private int arcSize, arcLeft, arcTop;
    private int viewWidth, viewHeight;
    private RectF arcBounds = null;
    private Paint paint = new Paint();

    public MiCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MiCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiCircleProgress(Context context) {
        this(context, null);
    }

    private void init() {
        context = getContext();
        screenWidth = SinkUtils.screenWidth;
        strokeWidth = scaleToScreen(8);

        paint.setAntiAlias(true);
        // setFlags replaces the whole flag set, so dithering is turned on afterwards to keep it.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds and gradient are computed once, from the first laid-out size; later size or
        // stroke changes do not move them.
        if (arcBounds == null) {
            if (getWidth() <= 0 || getHeight() <= 0) {
                return;
            }

            // 计算：view的高宽，和最小边
            viewWidth = getWidth();
            viewHeight = getHeight();
            int size = Math.min(viewWidth, viewHeight);

            // Leaves room for the centered stroke plus a margin; a 100x80 view with stroke 8 gives
            // size 80, arcSize 68, left 17 and top 7.
            arcSize = size - strokeWidth - 4;

            arcLeft = (viewWidth - arcSize) / 2 + 1;
            arcTop = (viewHeight - arcSize) / 2 + 1;
            arcBounds = new RectF(arcLeft, arcTop, arcLeft + arcSize, arcTop + arcSize);

            int[] colors = new int[]{startColor, endColor};
            // The first 30% of the sweep is transparent, and it blends to opaque white by 90%.
            gradient = new SweepGradient(viewWidth / 2, viewHeight / 2, colors,
                    new float[]{0.3f, 0.9f});
        }
        canvas.save();

        // 动态设置颜色渐变
        matrix.setRotate(angle, viewWidth / 2, viewHeight / 2);
        gradient.setLocalMatrix(matrix);
        paint.setShader(gradient);
        paint.setShader(gradient);

        canvas.drawArc(arcBounds, angle, maxAngle, false, paint);
        canvas.restore();
        // Invalidating inside onDraw keeps the animation redrawing every frame.
        invalidate();
        angle += 6;
        // After 354 the next value 360 becomes 1; later laps run 1, 7, ..., 355, and 361 wraps
        // back to 1.
        if (angle >= maxAngle) {
            angle = 1;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SinkLog.i(tag, "onAttachedToWindow");
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        switch (visibility) {
            case VISIBLE:

                break;

            case INVISIBLE:

            case GONE:

                break;

            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SinkLog.i(tag, "onDetachedFromWindow");
    }

    public int scaleToScreen(int size) {
        int scaleSize = size;
        if (screenWidth > 0) {
            // Multiplies before dividing by the 1920 reference, so 8 on a 1280-wide screen gives
            // 5.33, truncated to 5; with no known width the size is returned unchanged.
            scaleSize = (int) (screenWidth * size / 1920f);
        }

        return scaleSize;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        paint.setStrokeWidth(width);
    }

    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        int[] colors = new int[]{this.startColor, this.endColor};
        // Before the first draw the center is 0,0, but onDraw then rebuilds the gradient from the
        // stored colors; after that the cached center is reused.
        gradient = new SweepGradient(viewWidth / 2, viewHeight / 2, colors,
                new float[]{0.3f, 0.9f});
    }
}
