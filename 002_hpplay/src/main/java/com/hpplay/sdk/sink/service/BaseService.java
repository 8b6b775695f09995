/*
 * Supplies do-nothing defaults for every service lifecycle callback and option entry point, so
 * subclasses override only what they need. The Service passed to setService is kept and returned
 * by getService, so a subclass must receive it before reading it. The option and action calls only
 * log the key's name and return fixed values.
 */
package com.hpplay.sdk.sink.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.hpplay.sdk.sink.bpi.IBPI;
import com.hpplay.sdk.sink.bpi.IService;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;

public class BaseService implements IService {
    private final String TAG = "BaseService";
    private Service mService;

    @Override
    public void setService(Service service) {
        mService = service;
    }

    public Service getService() {
        return mService;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart(Intent intent, int startId) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks Android to recreate the service after its process is killed, unless a
        // subclass returns something else.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null offers no IBinder to clients that bind.
        return null;
    }

    @Override
    public void setBPImpl(IBPI impl) {

    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    public void onRebind(Intent intent) {

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

    }


    @Override
    public Object setOption(int key, Object... values) {
        SinkLog.i(TAG, "setOption option: " + SinkUtils.getOptionName(key));
        // Whatever the key, this returns the boxed Integer 0, and performAction does the same,
        // while getOption returns null.
        return 0x0;
    }

    @Override
    public Object getOption(int key, Object... values) {
        SinkLog.i(TAG, "getOption option: " + SinkUtils.getOptionName(key));
        return null;
    }

    @Override
    public Object performAction(int key, Object... values) {
        SinkLog.i(TAG, "performAction action: " + SinkUtils.getActionName(key));
        return 0x0;
    }
}
