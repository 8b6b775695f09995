/*
 * Watches connectivity and Wi-Fi hotspot broadcasts and, through the ServerTaskManager singleton,
 * starts, stops or restarts the local server. Hotspot changes act at once. Each connectivity
 * change cancels and reposts one message 3000 ms ahead on a Handler backed by
 * NetworkMessageHandler, and the no-argument onReceive() does the actual check. That check
 * restarts the server when a network is connected and the IP differs from mStartIp, or when the
 * hotspot is open. With neither, it stops the server. The sticky broadcast replayed at
 * registration is skipped, so registering does not restart a server that is already running.
 */
package com.hpplay.sdk.sink.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;

import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DeviceUtils;

import java.lang.reflect.Method;

public class NetworkReceiver extends BroadcastReceiver {
    /**
     * Debounce delay in milliseconds for connectivity broadcasts.
     */
    public static final int DELAY_BROADCAST_COMING = 3000;
    /**
     * Same values as WifiManager's hidden WIFI_AP_STATE_* constants, which getWifiApState reads
     * through reflection.
     */
    public static final int WIFI_AP_STATE_DISABLING = 10;
    public static final int WIFI_AP_STATE_DISABLED = 11;
    public static final int WIFI_AP_STATE_ENABLING = 12;
    public static final int WIFI_AP_STATE_ENABLED = 13;
    public static final int WIFI_AP_STATE_FAILED = 14;
    public static final int WHAT_BROADCAST_COMING = 100;
    private static final String TAG = "NetworkReceiver";
    private static final String WIFI_AP_STATE_CHANGED = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    private static final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    private ConnectivityManager mConnectivityManager;
    private Context mContext;
    private WifiManager mWifiManager;
    private ServerTaskManager mServerTaskManager;
    /**
     * True until the first connectivity check has run, so restartServerIfNecessary can skip the
     * sticky broadcast delivered on registration.
     */
    private boolean mFirstComing = true;
    /**
     * Last hotspot state seen, seeded in the constructor, so broadcasts that repeat the current
     * state are dropped.
     */
    private int mPreAPState = 0;
    /**
     * IP the server was last restarted for. An empty string forces a restart on the next connected
     * check.
     */
    public String mStartIp = "";
    private ServerStartListener2 mServerStartListener = new ServerStartListener(this);

    public NetworkReceiver(Context context) {
        SinkLog.i(TAG, "NetworkReceiver context: " + context.getApplicationContext());
        mServerTaskManager = ServerTaskManager.getInstance();
        // The task manager reports each server start to this listener.
        mServerTaskManager.setServerStartListener(mServerStartListener);
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mPreAPState = getWifiApState(mWifiManager);
        mStartIp = DeviceUtil.getIPAddress(context);
        SinkLog.i(TAG, "NetworkReceiver mStartIp: " + mStartIp);
        mContext = context;
    }

    /**
     * A Handler built with only a callback uses the Looper of the constructing thread, so the
     * receiver must be created on a thread that has one.
     */
    private Handler mHandler = new Handler(new NetworkMessageHandler(this));

    public IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CONNECTIVITY_CHANGE);
        intentFilter.addAction(WIFI_AP_STATE_CHANGED);
        return intentFilter;
    }

    /**
     * getWifiApState is a hidden method, reached by reflection. Any failure, such as the method
     * being absent, yields WIFI_AP_STATE_FAILED, which onReceive treats like a disabled hotspot.
     */
    public int getWifiApState(WifiManager manager) {
        int state;
        try {
            Method method = manager.getClass().getMethod("getWifiApState");
            state = (Integer) method.invoke(manager);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            state = WIFI_AP_STATE_FAILED;
        }
        return state;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        SinkLog.i(TAG, "onReceive action: " + action);
        mContext = context;
        if (action.equals(WIFI_AP_STATE_CHANGED)) {
            int state = getWifiApState(mWifiManager);
            SinkLog.i(TAG, "state: " + state + "  preState: " + mPreAPState);
            if (mPreAPState == state) {
                SinkLog.i(TAG, "ignore ,reason pre ap state equal current state");
                return;
            }
            mPreAPState = state;
            // Only the end states act: ENABLING (12) matches neither branch, so nothing happens
            // until ENABLED (13) arrives. DISABLING (10) already stops the server.
            if (state == WIFI_AP_STATE_DISABLING || state == WIFI_AP_STATE_DISABLED || state == WIFI_AP_STATE_FAILED) {
                SinkLog.i(TAG, "onReceive ap stopServer");
                mServerTaskManager.stopServer();
            } else if (state == WIFI_AP_STATE_ENABLED) {
                SinkLog.i(TAG, "onReceive ap startServer");
                mServerTaskManager.startServer();
            }
        } else if (action.equals(CONNECTIVITY_CHANGE)) {
            // Debounce: three broadcasts at 0, 1000 and 2000 ms leave one message, handled at 5000
            // ms.
            mHandler.removeMessages(WHAT_BROADCAST_COMING);
            mHandler.sendEmptyMessageDelayed(WHAT_BROADCAST_COMING, DELAY_BROADCAST_COMING);
        }
    }

    /**
     * API 21 and later scan getAllNetworks, and older versions scan getAllNetworkInfo. The first
     * connected network leads to restartServerIfNecessary and returns, which skips the IP reset
     * and the hotspot branch below.
     */
    final void onReceive() {
        try {
            if (mConnectivityManager == null) {
                // mContext comes from the constructor or the latest broadcast.
                mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = mConnectivityManager.getAllNetworks();
                if (networks != null) {
                    for (Network network : networks) {
                        if (network != null) {
                            try {
                                NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(network);
                                if (networkInfo == null || !networkInfo.isConnected()) {
                                    continue;
                                }
                            } catch (Exception e) {
                                // A network whose info cannot be read counts as not connected.
                                SinkLog.w(TAG, e);
                                continue;
                            }
                            SinkLog.i(TAG, "onReceive restart in infos1");
                            restartServerIfNecessary();
                            return;
                        }
                    }
                }
            } else {
                NetworkInfo[] networkInfos = mConnectivityManager.getAllNetworkInfo();
                if (networkInfos != null) {
                    for (NetworkInfo networkInfo : networkInfos) {
                        if (networkInfo != null && networkInfo.isConnected()) {
                            SinkLog.i(TAG, "onReceive restart in infos2");
                            restartServerIfNecessary();
                            return;
                        }
                    }
                }
            }
            mStartIp = "";
            SinkLog.i(TAG, "onReceive reset mStartIp");
            // When the hotspot is open, the server is restarted if needed; otherwise it is
            // stopped.
            if (DeviceUtils.isWifiApEnabled(mContext)) {
                SinkLog.i(TAG, "onReceive restart wifiApOpen");
                restartServerIfNecessary();
            } else {
                mServerTaskManager.stopServer();
            }
            mFirstComing = false;
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    private void restartServerIfNecessary() {
        // isInitialStickyBroadcast is true for the broadcast that Android replays as soon as a
        // receiver registers for a sticky action.
        boolean netInitialStickyBroadcast = isInitialStickyBroadcast();
        SinkLog.i(TAG, "restartServerIfNecessary mFirstComing:" + mFirstComing + ", netInitialStickyBroadcast:" + netInitialStickyBroadcast);
        if (mFirstComing && netInitialStickyBroadcast) {
            SinkLog.i(TAG, "ignore first coming network broadcast");
            mFirstComing = false;
            return;
        }
        String currentIp = DeviceUtil.getIPAddress(mContext);
        SinkLog.i(TAG, "restartServerIfNecessary mStartIp:" + mStartIp + ", currentIp:" + currentIp);
        if (mStartIp.equals("") || !mStartIp.equals(currentIp)) {
            mStartIp = currentIp;
            mServerTaskManager.stopServer();
            mServerTaskManager.startServer();
        }
    }

    /**
     * Drops any pending debounced check so none runs afterwards. Unregistering the receiver is
     * left to the caller.
     */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.removeMessages(WHAT_BROADCAST_COMING);
    }

}
