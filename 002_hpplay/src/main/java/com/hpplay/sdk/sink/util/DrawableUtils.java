/*
 * Builds rounded, filled GradientDrawable backgrounds with an optional stroke, and QR code bitmaps
 * through ZXing. The drawable helpers form a chain: a colour name is parsed to an int, the corner
 * radius is scaled with SinkUtils.scaleWidth, and the result ends in createStrokedDrawable with a
 * zero-width stroke.
 */
package com.hpplay.sdk.sink.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class DrawableUtils {

    private static final String TAG = "DrawableUtils";

    public static GradientDrawable createDrawableFromColorName(int cornersRounded, String colorName) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised colour, and this
        // method does not catch it.
        return createDrawable(cornersRounded, Color.parseColor(colorName));
    }

    public static GradientDrawable createDrawable(int cornersRounded, int colorInt) {
        // Only this path scales the radius; createDrawableNoStroke and createStrokedDrawable use
        // the radius in pixels exactly as given.
        int cornerScaleRounded = SinkUtils.scaleWidth(cornersRounded);
        return createDrawableNoStroke(cornerScaleRounded, colorInt);
    }

    public static GradientDrawable createDrawableNoStroke(int cornersRounded, int colorInt) {
        // A stroke width of 0 in the fill colour means no visible border.
        return createStrokedDrawable(cornersRounded, colorInt, 0, colorInt);
    }

    public static GradientDrawable createStrokedDrawable(int cornersRounded, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawableItem = new GradientDrawable();
        drawableItem.setColor(fillColor);
        drawableItem.setCornerRadius(cornersRounded);
        drawableItem.setStroke(strokeWidth, strokeColor);
        return drawableItem;
    }

    /**
     * Encodes the url as a UTF-8 QR code into a size-by-size black-and-white bitmap. It then crops
     * the white border so that margin pixels remain before the first dark module. It returns null
     * if encoding or bitmap creation throws.
     */
    public static Bitmap createQrCodeBitmap(String url, int size, int margin) {
        Bitmap qrcodeBitmap = null;
        long startTime = System.currentTimeMillis();
        SinkLog.i(TAG, "createQRCode start");
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter qrCode = new QRCodeWriter();
            BitMatrix bitMatrix = qrCode.encode(url, BarcodeFormat.QR_CODE, size, size, hints);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            boolean isFindXY = false;
            int startX = 0;
            int startY = 0;
            // The pixel array is filled with size as the row stride, which matches width only when
            // the encoder returns a size-by-size matrix.
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    boolean value = bitMatrix.get(x, y);
                    if (value) {
                        // The first dark pixel in row-major order is the top-left corner of the
                        // code, giving the border width in x and y.
                        if (!isFindXY) {
                            isFindXY = true;
                            startX = x;
                            startY = y;
                        }
                        pixels[y * size + x] = 0xff000000;
                    } else {
                        pixels[y * size + x] = 0xffffffff;
                    }
                }
            }
            qrcodeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            qrcodeBitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            // The bitmap is left uncropped when the border is already no wider than margin.
            if (startX <= margin) {
                return qrcodeBitmap;
            }
            int targetX = startX - margin;
            int targetY = startY - margin;
            if (targetX < 0 || targetY < 0) {
                return qrcodeBitmap;
            }
            // For example, with size 300, start (20,20) and margin 5, the crop begins at (15,15)
            // and is 300-30=270 pixels on each side. This leaves 5 white pixels on every edge,
            // provided the border is the same on all sides.
            qrcodeBitmap = Bitmap.createBitmap(qrcodeBitmap, startX - margin, startY - margin, width - (startX - margin) * 2, height - (startY - margin) * 2);
        } catch (Exception e) {
            qrcodeBitmap = null;
            SinkLog.w(TAG, e);
        }

        SinkLog.i(TAG, "createQRCode end, cost " + (System.currentTimeMillis() - startTime));
        return qrcodeBitmap;
    }

}
