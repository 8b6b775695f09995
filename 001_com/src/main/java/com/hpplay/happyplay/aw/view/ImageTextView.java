/*
 * Shows text with optional left, right and top images of sizes chosen independently. Three images
 * and six sizes are read from custom XML attributes at construction, with each size defaulting to
 * 20dp. onMeasure gives each image its bounds, and onDraw hands all three to setCompoundDrawables
 * so TextView places them around the text. The setters swap an image and request a redraw.
 */
package com.hpplay.happyplay.aw.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hpplay.happyplay.aw.ResourceIds;

/**
 * 控件ImageTextView：
 * 简单、易用的自定义图文混排控件
 */

public class ImageTextView extends TextView {

    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Drawable topDrawable;
    // 左、右、上三个图片各自的宽和高
    private int topWidth, topHeight, leftWidth, leftHeight, rightWidth, rightHeight;
    private Context context;

    public ImageTextView(Context context) {
        this(context, null);
        this.context = context;
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
    }

    /**
     * 获取自定义属性
     *
     * @param context 上下文对象
     */
    private void readAttributes(Context context, AttributeSet attrs) {//解析自定义属性
        // Attribute slots are fixed by position: 0 to 2 hold the left image, width and height, 3
        // to 5 the right, and 6 to 8 the top.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.ImageTextView);
        leftDrawable = typedArray.getDrawable(0);
        rightDrawable = typedArray.getDrawable(3);
        topDrawable = typedArray.getDrawable(6);
        // A missing size falls back to 20dp converted to pixels.
        leftWidth = typedArray.getDimensionPixelOffset(1, dpToPx(context, 20));
        leftHeight = typedArray.getDimensionPixelOffset(2, dpToPx(context, 20));
        rightWidth = typedArray.getDimensionPixelOffset(4, dpToPx(context, 20));
        rightHeight = typedArray.getDimensionPixelOffset(5, dpToPx(context, 20));
        topWidth = typedArray.getDimensionPixelOffset(7, dpToPx(context, 20));
        topHeight = typedArray.getDimensionPixelOffset(8, dpToPx(context, 20));
    }

    /**
     * Rounds to the nearest pixel; e.g. 20dp at density 1.5 gives 20 * 1.5 + 0.5 = 30.5, cut to
     * 30.
     */
    public int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 经过测量方法的调用，控件的上下左右的宽高已经设定完成
     *
     * @param widthMeasureSpec  宽的测量值
     * @param heightMeasureSpec 高的测量值
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        // setCompoundDrawables uses each image's own bounds, so they are set here from the stored
        // width and height, with the top-left corner at 0, 0.
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftWidth, leftHeight);
        }

        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightWidth, rightHeight);
        }

        if (topDrawable != null) {
            // 指定Drawable的矩形范围内左上右下的偏移。
            topDrawable.setBounds(0, 0, topWidth, topHeight);
        }
    }

    /**
     * 绘制后设置左、上、右三个复合图片。
     *
     * @param canvas 画布对象
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Runs on every draw and passes null for the bottom slot, so this view never shows a
        // bottom image.
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, null);
    }

    public void setDrawableLeft(Drawable drawable) {
        this.leftDrawable = drawable;
        invalidate();
    }

    /**
     * Loads the image from a resource id through the context kept by the constructors.
     */
    public void setDrawableLeft(int res) {
        this.leftDrawable = context.getResources().getDrawable(res);
        invalidate();
    }

    public void setDrawableRight(Drawable drawable) {
        this.rightDrawable = drawable;
        invalidate();
    }

    public void setDrawableRight(int res) {
        this.rightDrawable = context.getResources().getDrawable(res);
        invalidate();
    }

    /**
     * Despite its name, this replaces the top image.
     */
    public void setDrawable(Drawable drawable) {
        this.topDrawable = drawable;
        invalidate();
    }

    public void setDrawableTop(int res) {
        this.topDrawable = context.getResources().getDrawable(res);
        invalidate();
    }
}
