/*
 * Wraps Context.sendBroadcast and Context.startActivity so that any Exception or Error is logged
 * and never reaches the caller. A failed broadcast is retried once as a new Intent whose action is
 * the app's package name, a dot and the original action; because that Intent is built from the
 * action alone, the original extras, component and flags do not go with it.
 */
package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.content.Intent;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class ComponentTrigger {
    private static final String TAG = "ComponentTrigger";

    public ComponentTrigger() {
    }

    public static void sendBroadcastSafely(Context ctx, Intent intent) {
        try {
            ctx.sendBroadcast(intent);
        } catch (Exception e) {
            SinkLog.w("ComponentTrigger", "sendBroadCast failed ", e);
            // Both catch branches fall back the same way; the Throwable branch also covers Errors,
            // which the Exception branch does not catch.
            sendBroadcastWithPackageName(ctx, intent);
        } catch (Throwable e) {
            SinkLog.w("ComponentTrigger", "sendBroadCast failed ", e);
            sendBroadcastWithPackageName(ctx, intent);
        }

    }

    // Fallback: retry with the action prefixed by this app's package name.
    private static void sendBroadcastWithPackageName(Context ctx, Intent intent) {
        try {
            String action = intent.getAction();
            String packageName = ctx.getPackageName();
            // Example: action "a.b" sent from package "p.q" becomes "p.q.a.b"; a null action turns
            // into "p.q.null" through string concatenation.
            Intent pkgIntent = new Intent(packageName + "." + action);
            ctx.sendBroadcast(pkgIntent);
        } catch (Exception e) {
            SinkLog.w("ComponentTrigger", "sendBroadCastWithPackageName failed", e);
        } catch (Throwable e) {
            SinkLog.w("ComponentTrigger", "sendBroadCastWithPackageName failed", e);
        }

    }

    public static void startActivitySafely(Context ctx, Intent intent) {
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            SinkLog.w("ComponentTrigger", e);

            try {
                // getComponent() is null for an implicit intent, so building this message can
                // throw a NullPointerException; the inner catch keeps that from escaping.
                SinkLog.e("ComponentTrigger", "no crash, startActivity " + intent.getComponent().getClassName() + " failed");
            } catch (Exception e1) {
                SinkLog.w("ComponentTrigger", e1);
            }
        } catch (Throwable e) {
            // Unlike the Exception branch, the caught Throwable itself is not logged here, only
            // the component message.
            try {
                SinkLog.e("ComponentTrigger", "no crash, startActivity " + intent.getComponent().getClassName() + " failed");
            } catch (Exception e1) {
                SinkLog.w("ComponentTrigger", e1);
            }
        }

    }
}
