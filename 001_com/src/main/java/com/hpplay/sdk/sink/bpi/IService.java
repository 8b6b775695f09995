/*
 * Mirrors the callback signatures of android.app.Service so each can be forwarded one-for-one,
 * including onStartCommand's int return and onBind's binder. setService supplies the Service
 * instance and setBPImpl an IBPI object.
 */
package com.hpplay.sdk.sink.bpi;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.hpplay.sdk.sink.api.IAPI;

/**
 * @Description: Service Call
 * <p>
 * The hosting Service forwards its lifecycle here.
 */
public interface IService extends IAPI {

    public void setService(Service service);

    public void onCreate();

    public void onStart(Intent intent, int startId);

    public int onStartCommand(Intent intent, int flags, int startId);

    public void onDestroy();

    public void onConfigurationChanged(Configuration newConfig);

    public void onLowMemory();

    public void onTrimMemory(int level);

    public IBinder onBind(Intent intent);

    public void setBPImpl(IBPI impl);

    public boolean onUnbind(Intent intent);

    public void onRebind(Intent intent);

    public void onTaskRemoved(Intent rootIntent);

}
