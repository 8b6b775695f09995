/*
 * Picasso callback for the background-image QR panel: when the background finishes loading or
 * fails, the hidden QR view is made visible, so the code shows either way.
 */
package com.hpplay.sdk.sink.business.ads.controller;

import android.view.View;

import com.squareup.picasso.Callback;

class QRBackgroundCallback implements Callback {
    final QRADController controller;

    QRBackgroundCallback(QRADController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess() {
        controller.qrView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        controller.qrView.setVisibility(View.VISIBLE);
    }
}
