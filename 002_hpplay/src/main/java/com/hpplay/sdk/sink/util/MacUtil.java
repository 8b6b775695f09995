/*
 * Keeps an IP-to-MAC cache filled from the device's ARP list. start cancels any pending refresh,
 * creates the singleton on first use and posts MacRefreshTask at once; each run hands a
 * MacListLoader to AsyncManager and reposts itself 60 seconds later. getArpMac answers from the
 * cache and, on a miss, scans /proc/net/arp directly. stop only removes the pending refresh and
 * release only drops the instance, so stop must come before release for the repeating task to end.
 */
package com.hpplay.sdk.sink.util;

import android.os.Handler;
import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.Map;

public class MacUtil {
    private static final String logTag = "MacTask";
    private final int refreshIntervalMs = 60000;
    private static MacUtil instance;
    Map<String, String> macByIp = new HashMap();
    Handler handler = new Handler();
    private Runnable refreshRunnable = new MacRefreshTask(this);

    private MacUtil() {
    }

    public static void start() {
        stop();
        SinkLog.i("MacTask", "startTask");
        if (instance == null) {
            instance = new MacUtil();
        }

        instance.scheduleRefresh();
    }

    public static void stop() {
        if (instance != null) {
            SinkLog.i("MacTask", "stopTask");
            instance.cancelRefresh();
        }

    }

    public static void updateMacList() {
        if (instance == null) {
            SinkLog.i("MacTask", "updateMacList ignore, task already stopped");
        } else {
            instance.restartRefresh();
        }

    }

    public static String getArpMac(String ip) {
        String bssid = "";
        // Returns an empty string only when no instance exists. A miss in both the cache and the
        // file returns the null from the cache lookup, and a result found in the file is not
        // stored in the cache.
        if (instance == null) {
            SinkLog.i("MacTask", "getArpMac ignore, task already stopped");
            return bssid;
        } else {
            bssid = instance.getMac(ip);
            if (TextUtils.isEmpty(bssid)) {
                long time = System.currentTimeMillis();
                InputStreamReader inputStreamReader = null;

                try {
                    Process process = Runtime.getRuntime().exec("cat /proc/net/arp ");
                    inputStreamReader = new InputStreamReader(process.getInputStream());
                    LineNumberReader bufferedReader = new LineNumberReader(inputStreamReader);

                    String logs;
                    while ((logs = bufferedReader.readLine()) != null) {
                        String[] tmp = logs.split(" +");
                        if (tmp != null && tmp.length >= 4) {
                            String bssid2 = tmp[3];
                            if (bssid2.matches("..:..:..:..:..:..") && tmp[0].trim().equals(ip.trim())) {
                                SinkLog.i("MacTask", "bssid=" + bssid2);
                                bssid = bssid2;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    SinkLog.w("MacTask", e);
                } finally {
                    if (inputStreamReader != null) {
                        try {
                            inputStreamReader.close();
                        } catch (Exception closeError) {
                            SinkLog.w("MacTask", closeError);
                        }
                    }

                }

                SinkLog.w("MacTask", "getArpMac cost " + (System.currentTimeMillis() - time));
            }

            return bssid;
        }
    }

    private void scheduleRefresh() {
        this.handler.post(this.refreshRunnable);
    }

    /**
     * Refreshes now and moves the next periodic run to a full 60 seconds after this one; the map
     * changes later, when the async load finishes.
     */
    public void restartRefresh() {
        this.handler.removeCallbacks(this.refreshRunnable);
        this.loadMacList();
        this.handler.postDelayed(this.refreshRunnable, 60000L);
    }

    private void cancelRefresh() {
        this.handler.removeCallbacks(this.refreshRunnable);
    }

    final void loadMacList() {
        MacListLoader refresh = new MacListLoader(this);
        AsyncManager.getInstance().exeRunnable(refresh, null);
    }

    private String getMac(String ip) {
        return this.macByIp.get(ip);
    }

    public static void release() {
        SinkLog.i("MacTask", "release");
        instance = null;
    }
}
