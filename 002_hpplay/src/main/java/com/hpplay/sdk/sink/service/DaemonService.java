package com.hpplay.sdk.sink.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.IBinder;

import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * The Service that LelinkCast binds. It hosts the service entity, which sets up and releases the
 * SDK's singletons with the Service lifecycle, and the implementation that answers options and
 * actions.
 */
public class DaemonService extends Service {
    private static final String TAG = "DaemonService";
    /**
     * Created with the Service, so every bind gets the same binder, and getService returns this
     * instance.
     */
    private final DaemonBinder mBinder = new DaemonBinder();
    private DaemonServiceEntity mEntity;
    private LelinkCastImpl mImpl;

    public class DaemonBinder extends Binder {
        public DaemonService getService() {
            return DaemonService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SinkLog.i(TAG, "onCreate");
        // The entity takes this Service as its context, so it is set before the entity is created
        // and before the implementation is handed over.
        mEntity = new DaemonServiceEntity();
        mEntity.setService(this);
        mEntity.onCreate();
        mImpl = new LelinkCastImpl();
        mEntity.setBPImpl(mImpl);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The entity sees each bind before the shared binder is returned.
        mEntity.onBind(intent);
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Whether the Service is restarted is decided by the value the entity returns.
        return mEntity.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return mEntity.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        mEntity.onRebind(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mEntity.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mEntity.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        mEntity.onTrimMemory(level);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        mEntity.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        SinkLog.i(TAG, "onDestroy");
        // The entity releases the SDK's singletons before the Service itself is torn down.
        mEntity.onDestroy();
        super.onDestroy();
    }

    /**
     * The SDK is built into the app, so its native protocol library is loaded from the app's own
     * library folder.
     */
    public void init(Context context, String appKey, String appSecret) {
        SinkLog.i(TAG, "init");
        // mImpl exists only after onCreate. Callers reach this through the binder, which onBind
        // hands out only after that.
        mImpl.init(context, appKey, appSecret);
        mImpl.setPath(context, ContextPath.getPath("lib"));
    }

    public Object setOption(int option, Object... values) {
        // values is passed on as the same array, not wrapped again, so the implementation receives
        // the caller's arguments.
        return mImpl.setOption(option, values);
    }

    public Object getOption(int option, Object... values) {
        return mImpl.getOption(option, values);
    }

    public Object performAction(int action, Object... values) {
        return mImpl.performAction(action, values);
    }

    public int stopServer() {
        return mImpl.stopServer();
    }
}
