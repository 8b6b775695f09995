/*
 * Draws a horizontal progress bar: a light track, a buffered segment and a played segment, painted
 * in that order as 10-pixel-high rounded bars centred vertically. An optional thumb bitmap is
 * drawn centred on the played end. Setters store pixel widths computed from the view's width at
 * the time of the call, and onDraw only paints those stored widths. onDraw ends with invalidate,
 * so the bar is repainted every frame. Changing progress notifies the listener with the new value.
 */
package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    private int trackColor = Color.parseColor("#fcfcfc");
    private int secondaryColor = Color.parseColor("#a8a8a8");
    private int progressColor = Color.parseColor("#00bbff");
    /**
     * Corner radius of the bars in pixels; 0 gives square ends.
     */
    private int cornerRadius = 0;
    private long progress;
    private long secondaryProgress;
    private long max;
    private Bitmap thumb;
    private Context context;
    private Paint paint;
    private RectF trackRect = new RectF(0, 0, 0, 0);
    private Rect thumbSrcRect = null;
    private Rect thumbDstRect = new Rect(0, 0, 0, 0);
    /**
     * Pixel lengths of the played and buffered segments, derived in the setters rather than at
     * draw time.
     */
    private int progressWidth;
    private int secondaryWidth;
    /**
     * Horizontal inset of the bars; while not above zero, it becomes half the view height on the
     * first draw.
     */
    private int padding = 0;
    private OnProgressChangedListener listener;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void setTrackColor(int color) {
        this.trackColor = color;
    }

    public void setSecondaryColor(int color) {
        this.secondaryColor = color;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
    }

    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
    }

    /**
     * Example: with max 1000, progress 250, width 400 and padding 10, the played width is 0.25 *
     * 380 = 95. With no max or no width yet the width is 0, so a value set before layout is not
     * drawn until it is set again.
     */
    public void setProgress(long progress) {
        this.progress = progress;
        if (max > 0 && getWidth() > 0) {
            progressWidth = (int) (((float) progress / max) * (getWidth() - padding * 2));
        } else {
            progressWidth = 0;
        }
        if (listener != null) {
            listener.onProgressChanged(this, progress);
        }
    }

    public long getMax() {
        return max;
    }

    public long getProgress() {
        return progress;
    }

    public long getSecondaryProgress() {
        return secondaryProgress;
    }

    public void setSecondaryProgress(long secondaryProgress) {
        setSecondaryProgress(secondaryProgress, false);
    }

    /**
     * Same mapping as setProgress, applied to the buffered position; hasCache is not read and no
     * listener is called.
     */
    public void setSecondaryProgress(long secondaryProgress, boolean hasCache) {
        this.secondaryProgress = secondaryProgress;
        if (max > 0 && getWidth() > 0) {
            secondaryWidth = (int) ((secondaryProgress / (float) max) * (getWidth() - padding * 2));
        } else {
            secondaryWidth = 0;
        }
    }

    /**
     * Stored widths are not recomputed here, so progress must be set again after changing max for
     * the bars to follow.
     */
    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Until the first draw, padding is 0, so widths set before it span the full view width.
        if (padding <= 0) {
            padding = getHeight() / 2;
        }
        paint.setStrokeWidth(getHeight());
        paint.setColor(trackColor);
        // The bar is 10 px high around the vertical centre whatever the view height; the stroke
        // width set above has no effect on these filled shapes.
        trackRect.set(padding, getHeight() / 2 - 5, getWidth() - padding, getHeight() / 2 + 5);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);
        paint.setColor(secondaryColor);
        trackRect.set(padding, getHeight() / 2 - 5, padding + secondaryWidth, getHeight() / 2 + 5);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);
        paint.setColor(progressColor);
        trackRect.set(padding, getHeight() / 2 - 5, padding + progressWidth, getHeight() / 2 + 5);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);
        if (thumb != null) {
            int thumbTop = getHeight() / 2 - thumb.getHeight() / 2;
            int thumbBottom = getHeight() / 2 + thumb.getHeight() / 2;
            // Centres the thumb on the end of the played segment, so at zero progress half of it
            // overhangs into the padding.
            int thumbLeft = padding + progressWidth - thumb.getWidth() / 2;
            int thumbRight = thumbLeft + thumb.getWidth();
            if (thumbSrcRect == null) {
                thumbSrcRect = new Rect(0, 0, thumb.getWidth(), thumb.getHeight());
            }
            thumbDstRect.set(thumbLeft, thumbTop, thumbRight, thumbBottom);
            canvas.drawBitmap(thumb, thumbSrcRect, thumbDstRect, paint);
        }
        canvas.restore();
        // Requests another frame right away, so changed colours or widths show without an explicit
        // redraw.
        invalidate();
    }
}
