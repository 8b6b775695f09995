/*
 * Receives the result of an asynchronous call and, when it is a Bitmap, hands it to
 * SinkUtils.setBackgroundBitmap for the view captured at construction; any other result, null
 * included, only logs a warning.
 */
package com.hpplay.sdk.sink.util;

import android.graphics.Bitmap;
import android.view.View;

import com.hpplay.common2.asyncmanager.AsyncCallableListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

final class BackgroundBitmapCallback implements AsyncCallableListener {
    final View view;

    BackgroundBitmapCallback(View view) {
        this.view = view;
    }

    @Override
    public void onCallResult(int what, Object object) {
        if (object == null || !(object instanceof Bitmap)) {
            SinkLog.w("Utils", "setBackgroundDrawable failed ");
        } else {
            SinkUtils.setBackgroundBitmap(this.view, (Bitmap) object);
        }
    }
}
