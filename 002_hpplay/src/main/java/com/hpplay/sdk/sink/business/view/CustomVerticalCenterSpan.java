/*
 * Replaces a text range with the same characters redrawn at their own size and colour, centred
 * vertically in the line box. getSize and draw both build their paint through getCustomTextPaint,
 * so the reported width matches the drawn glyphs.
 */
package com.hpplay.sdk.sink.business.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class CustomVerticalCenterSpan extends ReplacementSpan {
    private int txtColor;
    private int fontSizeSp;

    public CustomVerticalCenterSpan(int fontSizeSp, int txtColor) {
        this.fontSizeSp = fontSizeSp;
        this.txtColor = txtColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        text = text.subSequence(start, end);
        Paint customTextPaint = getCustomTextPaint(paint);
        return (int) customTextPaint.measureText(text.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        text = text.subSequence(start, end);
        Paint customTextPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt metrics = customTextPaint.getFontMetricsInt();
        // Moves the baseline so that the text's middle, y + (ascent + descent) / 2, lands on the
        // line's middle, (top + bottom) / 2. For example, top 0, bottom 40, y 30, ascent -16 and
        // descent 4 give an offset of 24 - 20 = 4, so the baseline is 26 and the text's middle is
        // 26 - 6 = 20.
        canvas.drawText(text.toString(), x, y - (((2 * y + metrics.descent + metrics.ascent) / 2) - ((bottom + top) / 2)),
                customTextPaint);
    }

    private TextPaint getCustomTextPaint(Paint srcPaint) {
        // Works on a copy so the line's shared paint keeps its original size and colour for the
        // surrounding text.
        TextPaint paint = new TextPaint(srcPaint);
        paint.setTextSize(fontSizeSp);
        paint.setColor(txtColor);
        return paint;
    }

}
