package com.hpplay.sdk.sink.business.ads.controller;

import com.hpplay.sdk.sink.util.DrawableUtils;

import java.util.concurrent.Callable;

/**
 * Draws the QR code for the click url (curl) in the background; a null result is treated as an error.
 */
class QRBitmapTask implements Callable {
    final QRADController controller;

    QRBitmapTask(QRADController controller) {
        this.controller = controller;
    }

    @Override
    public Object call() {
        // 150 and 7 are passed as-is to the bitmap helper.
        return DrawableUtils.createQrCodeBitmap(controller.effectiveBean.curl, 150, 7);
    }
}
