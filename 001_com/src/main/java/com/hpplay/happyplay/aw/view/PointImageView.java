/*
 * ImageView that draws a red dot over its image after the normal draw; no dot shows until a
 * positive radius is set.
 */
package com.hpplay.happyplay.aw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * 右上角带红点的图标
 */
public class PointImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;
    private int offset;

    public PointImageView(Context context) {
        super(context);
        paint.setColor(Color.RED);
    }

    /**
     * @param radius 红点半径
     * @param offset 红点圆心距右上角的距离
     */
    public void setPointParams(int radius, int offset) {
        this.radius = radius;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius > 0) {
            // Center sits offset+radius in from the right and top, so the dot's edge is offset px
            // from both; e.g. width 100, radius 6, offset 4 gives center (90, 10).
            canvas.drawCircle(getWidth() - offset - radius, offset + radius, radius, paint);
        }
    }
}
