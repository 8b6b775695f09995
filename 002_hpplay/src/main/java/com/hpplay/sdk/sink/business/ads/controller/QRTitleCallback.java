/*
 * Picasso callback for the titled QR card: when the background image loads or fails, it reveals
 * the QR view and, if one was built, the title view, so both appear together over whatever
 * background was drawn.
 */
package com.hpplay.sdk.sink.business.ads.controller;

import android.view.View;

import com.squareup.picasso.Callback;

class QRTitleCallback implements Callback {
    final QRADController controller;

    QRTitleCallback(QRADController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess() {
        controller.qrView.setVisibility(View.VISIBLE);
        if (controller.titleView != null) {
            controller.titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
        controller.qrView.setVisibility(View.VISIBLE);
        if (controller.titleView != null) {
            controller.titleView.setVisibility(View.VISIBLE);
        }
    }
}
