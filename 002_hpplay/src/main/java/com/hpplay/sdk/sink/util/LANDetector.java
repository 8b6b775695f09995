/*
 * Pings each device in the ARP table on an AsyncManager worker and records on each entry whether
 * it answered and how long the check took. detectTask marks a run in progress. scheduleDetect
 * queues one delayed message for LANDetectorHandler, and release clears both.
 */
package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.bean.PraDeviceInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.net.InetAddress;
import java.util.List;

/**
 * 局域网探测: pings the devices in the ARP table on a worker, then again every checkIntervalMs.
 */
public class LANDetector {
    private static final String TAG = "LANDetector";
    private static final int PING_TIMEOUT_MS = 500;
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes.
     */
    long checkIntervalMs = 30 * 60 * 1000;
    AsyncTask detectTask;
    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper(), new LANDetectorHandler(this));

    public LANDetector(Context context) {
        this.context = context;
    }

    public void startTask() {
        // A non-null value means a run was started and not cleared; startTask itself never clears
        // it.
        if (detectTask != null) {
            SinkLog.i(TAG, "startTask ignore, detecting");
            return;
        }
        detectTask = AsyncManager.getInstance().exeRunnable(new LANDetectorRunnable(this), new LANDetectorRunnableListener(this));
    }

    void scheduleDetect(long delayMs) {
        // Clears every pending message first, so repeated calls leave only the newest delay
        // queued.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, delayMs);
    }

    void detectDevices() {
        List<PraDeviceInfo> infos = DeviceUtils.getArpDevices();
        if (infos == null) {
            return;
        }
        for (PraDeviceInfo info : infos) {
            long start = System.currentTimeMillis();
            try {
                // isReachable waits up to 500 ms. An unknown host or an I/O error throws and is
                // recorded as failed.
                info.ping = InetAddress.getByName(info.ip).isReachable(PING_TIMEOUT_MS) ? PraDeviceInfo.PING_SUCCESS : PraDeviceInfo.PING_FAILED;
            } catch (Exception e) {
                info.ping = PraDeviceInfo.PING_FAILED;
            }
            // The time is recorded for failed pings too.
            info.time = System.currentTimeMillis() - start;
        }
        SinkLog.i(TAG, "detectDevices " + infos.size());
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (detectTask != null) {
            // cancel(true) may interrupt the worker in the middle of a ping.
            detectTask.cancel(true);
            detectTask = null;
        }
    }
}
