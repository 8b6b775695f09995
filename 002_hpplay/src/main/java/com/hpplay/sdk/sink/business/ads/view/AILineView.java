package com.hpplay.sdk.sink.business.ads.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class AILineView extends View {

    private final String tag = "LineView";

    private Context mContext;

    private Paint mLinePaint;

    private Path mRectPath;

    public AILineView(Context context) {
        super(context);
        mContext = context;

        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStrokeWidth(1);
        mLinePaint.setStrokeJoin(Paint.Join.MITER);
        mLinePaint.setStrokeMiter(10);
        mLinePaint.setColor(0x85ffffff);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setSubpixelText(true);

        // The SOLID blur draws the shape itself plus a 10 px glow outside it, which gives both the
        // line and the triangle their halo.
        mLinePaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));

        mRectPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With these values dx is -500 and dy is 400, so length is about 640.3 and lineLength
        // about 540.3. The stop signs below assume endX < startX and endY > startY, because sinA
        // and cosA are absolute values.
        float startX = 1000, startY = 100, endX = 500, endY = 500;
        float length = (float) Math.sqrt((endY - startY) * (endY - startY) + (endX - startX) * (endX - startX));
        float lineLength = length - 100;
        float padding = 4;
        SinkLog.i(tag, "onDraw lineLength: " + length + " rectLength: " + lineLength);

        float sinA = Math.abs(endY - startY) / length;
        float cosA = Math.abs(endX - startX) / length;
        SinkLog.i(tag, "onDraw sinA: " + sinA + " cosA: " + cosA);

        // Worked example: sinA ≈ 0.625 and cosA ≈ 0.781, so the stop point is about (1000 - 421.9,
        // 100 + 337.7) = (578.1, 437.7).
        float stopX = startX - cosA * lineLength;
        float stopY = startY + sinA * lineLength;
        SinkLog.i(tag, "onDraw bottomCenterX: " + stopX + " bottomCenterY: " + stopY);

        // Offsetting by (sinA, cosA) moves across the line's direction (-cosA, sinA), so the two
        // base corners sit padding/2 either side of the stop point.
        float point1X = stopX - padding * sinA / 2;
        float point1Y = stopY - padding * cosA / 2;
        float point2X = stopX + padding * sinA / 2;
        float point2Y = stopY + padding * cosA / 2;
        SinkLog.i(tag, "onDraw bottomLeftX: " + point1X + " bottomLeftY: " + point1Y);
        SinkLog.i(tag, "onDraw bottomRightX: " + point2X + " bottomRightY: " + point2Y);

        // drawLine takes its width from the stroke width even in FILL style, so the width is
        // raised to padding only for the line and then set back before the filled triangle.
        mLinePaint.setStrokeWidth(padding);
        canvas.drawLine(startX, startY, stopX, stopY, mLinePaint);
        mLinePaint.setStrokeWidth(1);
        // The reused path must be cleared on each draw, or triangles from earlier draws would pile
        // up in it.
        mRectPath.reset();
        mRectPath.moveTo(point1X, point1Y);
        mRectPath.lineTo(point2X, point2Y);
        mRectPath.lineTo(endX, endY);
        mRectPath.lineTo(point1X, point1Y);
        mRectPath.close();
        canvas.drawPath(mRectPath, mLinePaint);

    }
}
