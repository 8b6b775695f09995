/*
 * Receives the result of QRBitmapTask. A bitmap is stored in the controller, set on qrView, and
 * the prepared panel is attached with the layout params chosen in buildView. A null result reports
 * an error instead.
 */
package com.hpplay.sdk.sink.business.ads.controller;

import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hpplay.common2.asyncmanager.AsyncCallableListener;

class QRLoadListener implements AsyncCallableListener {
    final QRADController controller;
    final LinearLayout layout;
    final RelativeLayout.LayoutParams params;

    QRLoadListener(QRADController controller, LinearLayout layout, RelativeLayout.LayoutParams params) {
        this.controller = controller;
        this.layout = layout;
        this.params = params;
    }

    @Override
    public void onCallResult(int i, Object o) {
        if (o != null) {
            controller.qrBitmap = (Bitmap) o;
            controller.qrView.setImageBitmap(controller.qrBitmap);
            controller.addView(layout, params);
            // The panel is attached even when handler is null (after release()), but starting the
            // ad and scheduling its end are then skipped. With keepVisible set, no timed end is
            // posted and the ad stays up until release().
            if (controller.handler != null) {
                controller.notifyStart();
                if (!controller.effectiveBean.keepVisible) {
                    controller.handler.postDelayed(controller.hideRunnable, controller.effectiveBean.vmill);
                }
            }
        } else {
            controller.notifyError();
        }
    }
}
