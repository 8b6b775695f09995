/*
 * Design sizes are turned into screen pixels by scale, which multiplies by
 * AppUtils.getMaxScreenDimension over DESIGN_WIDTH. scaleViewParams writes one ViewParams set into
 * its view's layout params, margins, padding and text size, and createScaledBackground uses the
 * same factor for the QR side.
 */
package com.hpplay.happyplay.aw;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hpplay.happyplay.app.util.AppUtils;

/**
 * 按 1920 宽的设计尺寸换算到当前屏幕
 */
public class DynamicScreenUtil {
    // 设计稿宽度
    private static final float DESIGN_WIDTH = 1920f;
    // 小程序二维码的设计边长
    private static final int QR_SIZE = 280;

    /**
     * 一个 view 的设计尺寸；宽高为 -1/-2 时即 MATCH_PARENT/WRAP_CONTENT，不换算
     */
    public static class ViewParams {
        public View view;
        public int width;
        public int height;
        public int marginLeft;
        public int marginTop;
        public int marginRight;
        public int marginBottom;
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;
        public int textSize;
    }

    /**
     * Negative values pass through so -1 and -2 keep their layout meaning; the cast truncates, so
     * with a dimension of 1280, 36 becomes 24 and 100 becomes 66 (66.67 cut down).
     */
    private static int scale(int designPx) {
        if (designPx < 0) {
            return designPx;
        }
        return (int) (designPx * AppUtils.getMaxScreenDimension() / DESIGN_WIDTH);
    }

    /**
     * 每次都由设计尺寸算出，重复调用结果不变
     */
    public static void scaleViewParams(ViewParams params) {
        View view = params.view;
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view with no params yet gets margin params here, so the margins below are applied as
        // well.
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(scale(params.width), scale(params.height));
        }
        lp.width = scale(params.width);
        lp.height = scale(params.height);
        // Other param types keep their margins; only size, padding and text change.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(scale(params.marginLeft), scale(params.marginTop),
                    scale(params.marginRight), scale(params.marginBottom));
        }
        view.setLayoutParams(lp);
        view.setPadding(scale(params.paddingLeft), scale(params.paddingTop),
                scale(params.paddingRight), scale(params.paddingBottom));
        // A zero or negative textSize leaves the text size as it is; pixel units keep the font
        // scale from enlarging it again.
        if (params.textSize > 0 && view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(params.textSize));
        }
    }

    /**
     * 由文字生成按屏幕换算大小的二维码，已设置边界，可直接用于 setCompoundDrawables
     */
    public static Drawable createScaledBackground(String qrText) {
        int size = scale(QR_SIZE);
        Drawable drawable = new BitmapDrawable(AppUtils.getAppContext().getResources(), AppUtils.createQrBitmap(qrText, size));
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
