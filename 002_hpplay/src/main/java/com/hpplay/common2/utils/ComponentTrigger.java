/*
 * Sends broadcasts and starts activities while catching every Throwable, so callers never see a
 * failure. A broadcast that throws is retried once with a new Intent built from the package name
 * and the original action. A failed activity start is only logged.
 */
package com.hpplay.common2.utils;

import android.content.Context;
import android.content.Intent;

public class ComponentTrigger {
    private static final String TAG = "ComponentTrigger";

    public static void sendBroadcast(Context context, Intent intent) {
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            LeLog.w(TAG, "cf 1 1");
            sendBroadCastWithPackageName(context, intent);
        } catch (Throwable throwable) {
            LeLog.w(TAG, "cf 1 2");
            sendBroadCastWithPackageName(context, intent);
        }
    }

    private static void sendBroadCastWithPackageName(Context context, Intent intent) {
        try {
            String pkg = context.getPackageName();
            String action = intent.getAction();
            // With package "com.app" and action "PLAY" the new action is "com.app.PLAY"; only the
            // action is carried over, so extras, data and flags are dropped, and a null action
            // becomes "com.app.null".
            Intent newIntent = new Intent(pkg + "." + action);
            context.sendBroadcast(newIntent);
        } catch (Exception e) {
            LeLog.w(TAG, "cf 2 1");
        } catch (Throwable throwable) {
            LeLog.w(TAG, "cf 2 2");
        }
    }

    public static void startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LeLog.w(TAG, "cf 3 1");
        } catch (Throwable throwable) {
            LeLog.w(TAG, "cf 3 2");
        }
    }
}
