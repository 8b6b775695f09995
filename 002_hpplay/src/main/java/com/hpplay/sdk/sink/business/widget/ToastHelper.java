/*
 * Shows short messages through one shared Toast, reusing it by changing its text. If reuse fails,
 * or no Toast exists yet, it makes a new one from the application context. Failures are only
 * logged.
 */
package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.widget.Toast;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class ToastHelper {
    private static final String tag = "LeboToast";
    private static Toast toast;

    public static void show(Context context, String message, int duration) {
        if (toast != null) {
            try {
                // A reused Toast keeps the duration it was made with; the duration argument only
                // applies on creation.
                toast.setText(message);
                toast.show();
                return;
            } catch (Exception e) {
                SinkLog.w(tag, e);
            }
        }
        try {
            // Builds from the application context, so the static Toast keeps that rather than the
            // caller's context.
            toast = Toast.makeText(context.getApplicationContext(), message, duration);
            toast.show();
        } catch (Exception e) {
            SinkLog.w(tag, e);
        }

    }

}
