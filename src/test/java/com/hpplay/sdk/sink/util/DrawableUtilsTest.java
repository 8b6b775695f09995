package com.hpplay.sdk.sink.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A QR bitmap made through zxing holds the text it was given, cropped to the asked margin. */
@RunWith(RobolectricTestRunner.class)
public class DrawableUtilsTest {

    @Test
    public void qrBitmapReadsBackAsItsText() throws Exception {
        String url = "http://127.0.0.1:8080/cast?id=42";
        // 7 is the margin in pixels left around the code.
        Bitmap bitmap = DrawableUtils.createQrCodeBitmap(url, 150, 7);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // the first dark pixel sits just past the margin
        int first = 0;
        // Scans row by row for the first opaque black pixel, the finder pattern's top-left corner.
        while (pixels[first] != 0xff000000) {
            first++;
        }
        // 7 rows down and 7 pixels in: index 7 * width + 7.
        assertEquals(7 * width + 7, first);

        // Decoding with zxing's own reader shows the text round-trips through the pixels.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
        assertEquals(url, text);
    }
}
