package com.hpplay.sdk.sink.proxy;

import android.content.Context;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Makes the SDK module ready for LelinkCast. The module is compiled into the app, so there is no
 * module file to fetch: loading reports success at once.
 */
public class ModuleLoader {
    private static final String TAG = "ModuleLoader";
    private Context context;
    private ModuleLoadListener loadListener;

    public ModuleLoader(Context context) {
        this.context = context;
    }

    /**
     * Set this before load(); a listener set afterwards misses that call.
     */
    public void setLoadListener(ModuleLoadListener listener) {
        loadListener = listener;
    }

    /**
     * Calls the listener at once on the caller's thread. With no listener set, the result is only
     * logged.
     */
    public void load() {
        SinkLog.i(TAG, "load built-in module, package: " + context.getPackageName());
        if (loadListener != null) {
            loadListener.onLoad(true);
        }
    }
}
