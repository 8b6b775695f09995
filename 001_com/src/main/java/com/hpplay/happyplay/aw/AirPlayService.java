/*
 * Keeps the cast server alive as a sticky Android service that is also bound to RemoteService. On
 * each start command, if run mode is enabled, it picks a device name, starts the server with it
 * through onEvent, then binds RemoteService. onCreate registers the service on the EventBus so
 * that later DeviceNameEvents also start the server, and onDestroy unregisters it. When the
 * RemoteService connection drops, the service starts it and binds it again. A static flag records
 * whether a start command has run since the last destroy.
 */
package com.hpplay.happyplay.aw;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.hpplay.happyplay.aw.app.DeviceNameService;
import com.hpplay.happyplay.aw.app.DeviceNameUtil;
import com.hpplay.happyplay.aw.app.RemoteService;
import com.hpplay.happyplay.aw.event.DeviceNameEvent;
import com.hpplay.happyplay.aw.event.Subscribe;
import com.hpplay.happyplay.aw.event.EventBus;
import com.hpplay.happyplay.aw.manager.CastServerHelper;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.RunModeManager;

/**
 * 服务，保持airplay服务常驻
 */

public class AirPlayService extends Service {
    private static final String TAG="AirPlayService";
    private ServiceBinder binder;
    private ServiceConnection connection;
    /**
     * Static, so isRunning can be read without an instance; it is set true on each start command
     * and false in onDestroy.
     */
    private static boolean running = false;

    @Override
    public IBinder onBind(Intent mIntent) {
        // The binder is created in init during onCreate, so it is set before any bind request
        // reaches here.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG,"AirPlayService onCreate...");
        init();
    }

    private void init() {
        // Must be paired with unregister in onDestroy, or the bus keeps a reference to a destroyed
        // service.
        EventBus.getInstance().register(this);
        // One connection object is reused by the bind in onStartCommand and by the rebind in
        // onServiceDisconnected.
        if (connection==null)
            connection = new RemoteServiceConnection();
        binder = new ServiceBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set before the enabled check, so the flag is true even when run mode is disabled and
        // nothing is started.
        setRunning(true);
        Logger.info(TAG,"AirPlayService onStartCommand...");
        try {
            if (!RunModeManager.getInstance().isEnabled()) {
                // START_STICKY is returned on every path, including this one and the exception
                // path, so the system may recreate the service after killing it.
                return START_STICKY;
            }
            // Name fallback order: the resolved name, then the custom name; if both are empty,
            // initDeviceName is called and no server is started here.
            String deviceName= DeviceNameUtil.resolveDeviceName();
            Logger.info(TAG,"onStartCommand device name: "+deviceName);
            if (TextUtils.isEmpty(deviceName)){
                deviceName=DeviceNameUtil.getCustomName();
                Logger.info(TAG,"onStartCommand device name: "+deviceName);
                if (TextUtils.isEmpty(deviceName)){
                    DeviceNameUtil.initDeviceName();
                }else {
                    onEvent(new DeviceNameEvent(deviceName));
                }
            }else {
                onEvent(new DeviceNameEvent(deviceName));
            }
            Intent mIntent = new Intent();
            mIntent.setClass(AirPlayService.this, RemoteService.class);
            // Runs on every start command, so repeated starts bind the same connection again.
            bindService(mIntent, connection, Context.BIND_IMPORTANT);
        } catch (Exception e) {
            // The exception is logged and swallowed so the method still reaches the sticky return.
            Logger.error(TAG, e);
        }
        return START_STICKY;
    }

    class RemoteServiceConnection implements ServiceConnection {//远程服务连接监听
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {//连接成功
            Logger.info(TAG, "onServiceConnected ComponentName: " + className);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Logger.info(TAG, "RemoteService is killed...");
            try {//连接断开
                // Started as well as bound, so RemoteService keeps running and does not depend
                // only on this binding.
                startService(new Intent(AirPlayService.this, RemoteService.class));
                bindService(new Intent(AirPlayService.this, RemoteService.class), connection, Context.BIND_IMPORTANT);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
    }

    /**
     * Binder returned from onBind; its only override reports this service's tag as its name.
     */
    class ServiceBinder extends DeviceNameService.DeviceNameStub {
        @Override
        public String getName() {
            return TAG;
        }
    }

    @Subscribe
    public void onEvent(DeviceNameEvent event) {
        Logger.info(TAG,"onEvent start server...");
        // Called directly from onStartCommand and by the bus; each call starts the server with the
        // event's label.
        CastServerHelper.createInstance().startServer(event.label);
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG,"AirPlayService onDestroy...");
        super.onDestroy();
        setRunning(false);
        EventBus.getInstance().unregister(this);
    }

    public static boolean isRunning(){
        return running;
    }

    /**
     * Public, so code outside this service can change the flag too.
     */
    public static void setRunning(boolean state){
        running=state;
    }
}
