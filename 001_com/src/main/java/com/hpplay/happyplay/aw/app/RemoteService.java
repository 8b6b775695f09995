/*
 * Acts as a keep-alive partner for AirPlayService: each start binds to AirPlayService with
 * BIND_IMPORTANT, and when that connection drops it starts and binds the service again. Its own
 * binder answers getName with the class tag, so other components can bind to it in turn.
 */
package com.hpplay.happyplay.aw.app;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.hpplay.happyplay.aw.AirPlayService;
import com.hpplay.happyplay.app.util.Logger;

/**
 * 守护服务：与 AirPlayService 互相绑定，一方被杀后由另一方重新拉起
 */
public class RemoteService extends Service {

    private static final String TAG = "RemoteService";
    private ServiceBinder binder = new ServiceBinder();
    private ServiceConnection connection = new LocalServiceConnection();

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder instance.
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(TAG, "RemoteService onStartCommand...");
        try {
            bindService(new Intent(this, AirPlayService.class), connection, Context.BIND_IMPORTANT);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return START_STICKY;
    }

    class LocalServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger.info(TAG, "onServiceConnected ComponentName: " + className);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Logger.info(TAG, "AirPlayService is killed...");
            try {
                // Starting before binding brings AirPlayService back as a started service, so it
                // keeps running even if the binding later goes away.
                startService(new Intent(RemoteService.this, AirPlayService.class));
                bindService(new Intent(RemoteService.this, AirPlayService.class), connection, Context.BIND_IMPORTANT);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
    }

    class ServiceBinder extends DeviceNameService.DeviceNameStub {
        @Override
        public String getName() {
            // Returns the tag string, not a device name.
            return TAG;
        }
    }
}
