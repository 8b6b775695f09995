/*
 * Puts a bound DaemonService behind the IAPI option and action calls, and binds only after a
 * module load has succeeded and a start has been requested. The constructor begins the load, and
 * startServer (action 4098) either binds at once or waits for onLoad. Options set while nothing is
 * bound are queued by option number and replayed on connect, before the service is told to start.
 * stopServer (action 4099) clears the start request, cancels bind retries, unbinds and stops the
 * service, and drops queued options. Retries run through a Handler created with no arguments, so
 * they go to the looper of the constructing thread.
 */
package com.hpplay.sdk.sink.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.hpplay.sdk.sink.proxy.ModuleLoader;
import com.hpplay.sdk.sink.proxy.ModuleLoadListener;
import com.hpplay.sdk.sink.service.DaemonService;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.APIFileUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LelinkCast implements IAPI {
    private static final String LOG_TAG = "LelinkCast";
    private final int stateIdle = 0;
    private final int stateLoaded = 1;
    private final int stateFailed = 2;
    private int loadState = stateIdle;
    /**
     * Set by startServer and cleared by stopServer, and read both when loading ends and when the
     * binding connects, so a stop issued in between cancels the pending start.
     */
    private boolean startRequested = false;

    private DaemonService service;
    private Context context;

    private Intent serviceIntent;
    private DaemonServiceConnection serviceConnection;

    private IServerListener serverListener;
    private String appKey;
    private String appSecret;

    // Options set before the service is bound; replayed once it connects
    private Map<Integer, Runnable> pendingOptions = new HashMap<>();
    private Handler handler = new Handler();
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            startService();
        }
    };
    /**
     * With a 3000 ms delay, a bind that keeps failing is retried for about 300 seconds;
     * cancelRetry resets the count for each new start or stop.
     */
    private int maxRetries = 100;
    private int retryCount = 0;

    public LelinkCast(Context context, String key, String secret) {
        SinkLog.i(LOG_TAG, "LelinkCastImpl context/key: " + context + "/" + key);
        this.context = context;
        // On an empty key or secret the module is never loaded and serviceIntent stays null, so
        // loadState stays idle and startServer keeps returning 0 without binding.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(secret)) {
            SinkLog.e(LOG_TAG, "no crash,LelinkCastImpl invalid key or secrect");
            return;
        }
        this.appKey = key.trim();
        this.appSecret = secret.trim();

        ContextPath.init(context);
        APIFileUtil.initCodeMaps();
        serviceIntent = new Intent(this.context, DaemonService.class);
        serviceConnection = new DaemonServiceConnection();

        ModuleLoader moduleLoader = new ModuleLoader(context);
        moduleLoader.setLoadListener(new ModuleLoadListener() {
            @Override
            public void onLoad(boolean isSuccess) {
                SinkLog.i(LOG_TAG, "onLoad isSuccess：" + isSuccess);
                if (isSuccess) {
                    loadState = stateLoaded;
                    if (startRequested) {
                        startService();
                    }
                } else {
                    loadState = stateFailed;
                }
            }
        });
        moduleLoader.load();
    }

    private int startServer() {
        SinkLog.i(LOG_TAG, "startServer mSDKLoadState: " + loadState);
        startRequested = true;
        cancelRetry();
        // Results are -1 after a failed load, 0 when deferred until onLoad, and otherwise whatever
        // startService returns.
        int status = -1;
        switch (loadState) {
            case stateLoaded:
                status = startService();
                break;
            case stateIdle:
                SinkLog.i(LOG_TAG, "startServer will do later because of load SDK STATE_IDLE");
                status = 0;
                break;
            case stateFailed:
                SinkLog.i(LOG_TAG, "startServer failed because of load SDK STATE_FAILED");
                break;
        }
        return status;
    }

    private int startService() {
        SinkLog.i(LOG_TAG, "startService mService: " + service);
        // While unbound this returns 0 whatever bindService reports; only once connected is 4098
        // forwarded and its reply parsed to an int.
        if (null == service) {
            try {
                boolean success = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                SinkLog.i(LOG_TAG, "startService success: " + success);
                // The count rises after the check: attempts made with counts 0 to 99 each post a
                // retry, and the attempt made at count 100 posts none.
                if (!success && (retryCount < maxRetries)) {
                    handler.postDelayed(retryRunnable, 3000);
                }
                retryCount += 1;
            } catch (Exception e) {
                SinkLog.e(LOG_TAG, "no crash,startService bindService failed " + e);
                // A thrown bind is reported to the listener, if one is set, and is not retried.
                if (null != serverListener) {
                    serverListener.onError(0, 10000, -1);
                }
            }
        } else {
            return APIFileUtil.parseIntOrDefault(service.performAction(4098));
        }
        return 0;
    }

    private void cancelRetry() {
        handler.removeCallbacks(retryRunnable);
        retryCount = 0;
    }

    private int stopServer() {
        SinkLog.i(LOG_TAG, "stopServer mService: " + service);
        startRequested = false;
        cancelRetry();
        int result = -1;
        if (null != service) {
            service.stopServer();
            result = APIFileUtil.parseIntOrDefault(service.performAction(4099));
            // The service was both bound and started, so it needs both unbindService and
            // stopService to stop.
            context.unbindService(serviceConnection);
            context.stopService(serviceIntent);
            service = null;
        }
        // Cleared even when nothing was bound, so options set before a stop are not replayed on
        // the next start.
        pendingOptions.clear();
        return result;
    }

    @Override
    public Object setOption(final int option, final Object... args) {
        // The listener is also kept here so that startService can report bind failures before any
        // service exists; a non-null argument of another type keeps the previous listener.
        if (option == 65555) {
            if (args[0] == null) {
                serverListener = null;
            } else if (args[0] instanceof IServerListener) {
                serverListener = (IServerListener) args[0];
            }
        }
        if (null != service) {
            return service.setOption(option, args);
        } else {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // Reads the service field when it runs, so it only works once the field is
                    // set, as runPendingTasks ensures.
                    service.setOption(option, args);
                }
            };
            // Keyed by option, so a later call for the same option replaces the earlier one and
            // only the last arguments are replayed; the caller gets 0, not the service's reply.
            pendingOptions.put(option, task);
            return 0;
        }
    }


    @Override
    public Object getOption(int option, Object... args) {
        if (null != service) {
            return service.getOption(option, args);
        }
        return null;
    }


    @Override
    public Object performAction(int action, Object... args) {
        switch (action) {
            case 4098:
                return startServer();
            case 4099:
                return stopServer();
            default:
                if (null != service) {
                    return service.performAction(action, args);
                }
                // Other actions are neither queued nor deferred: they fail with -1 while unbound.
                return -1;
        }
    }

    private class DaemonServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            SinkLog.i(LOG_TAG, "onServiceConnected");
            if (!startRequested) {
                // stopServer was called before the binding completed; release it instead of starting.
                context.unbindService(serviceConnection);
                return;
            }
            try {
                // Starting the service as well as binding it keeps it running independently of the
                // binding.
                context.startService(serviceIntent);
            } catch (Exception e) {
                SinkLog.w(LOG_TAG, e);
            }
            try {
                service = ((DaemonService.DaemonBinder) binder).getService();
            } catch (Exception e) {
                SinkLog.w(LOG_TAG, e);
                // If the binder is of another type, service stays null and the queued options stay
                // pending.
                return;
            }
            // The service is initialised first and the queued options replayed next, so they take
            // effect before the start action.
            service.init(context, appKey, appSecret);
            runPendingTasks();
            service.performAction(4098);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            SinkLog.i(LOG_TAG, "onServiceDisconnected");
            // Later setOption calls queue again, but nothing here rebinds; a new startServer call
            // is needed.
            service = null;
        }

        private void runPendingTasks() {
            if (pendingOptions == null || pendingOptions.size() <= 0) {
                return;
            }
            Set<Integer> keySet = pendingOptions.keySet();
            for (Object key : keySet) {
                Integer option = Integer.valueOf(key.toString());
                SinkLog.i(LOG_TAG, "exeTask key: " + option);
                Runnable runnable = pendingOptions.get(option);
                if (runnable != null) {
                    runnable.run();
                }
            }
            // Cleared only after every queued task has run against the now-set service.
            pendingOptions.clear();
        }
    }
}
