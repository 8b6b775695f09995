/*
 * Runs a self-repeating report check on a Handler bound to the constructing thread's Looper.
 * startReport posts DeviceScannerTask, which calls startReport again, so the cycle continues until
 * release removes the pending task. Preference holds the shared state: the last report time
 * decides whether a new day has begun, and the last scan time decides how long to wait inside the
 * hourly window.
 */
package com.hpplay.sdk.sink.cloud;

import android.os.Handler;

import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DeviceScanner {
    private final String tag = "DeviceScanner";
    /**
     * One hour, the window measured from the last stored scan time.
     */
    private final long reportIntervalMs = 3600000;
    private Runnable reportTask = new DeviceScannerTask(this);
    private Handler handler;
    private Preference preference;

    public DeviceScanner() {
        handler = new Handler();
        preference = Preference.getInstance();
    }

    public void startReport() {
        SinkLog.i(tag, "startReport");
        if (isReportedToday()) {
            long remainTime = getRemainingInterval();
            // Inside today's window, wait out the remainder plus one millisecond so the next run
            // lands just past the hour. Example: last scan 20 minutes ago gives 2400000 ms
            // remaining, so the task is posted after 2400001 ms.
            if (remainTime > 0 && remainTime < reportIntervalMs) {
                handler.postDelayed(reportTask, remainTime + 1);
            } else {
                preference.resetLastScanTime();
                SinkDataReport.getInstance().reportAdState(false, 0);
                // The session timeout is in minutes; for example, a timeout of 5 posts the next
                // run after 300000 ms.
                handler.postDelayed(reportTask, TimeUnit.MINUTES.toMillis(Session.getInstance().getTimeout()));
            }
        } else {
            // A new day clears the daily flag first, then follows the same reset, report and
            // reschedule as an expired window.
            preference.resetDailyReportFlag();
            preference.resetLastScanTime();
            SinkDataReport.getInstance().reportAdState(false, 0);
            handler.postDelayed(reportTask, TimeUnit.MINUTES.toMillis(Session.getInstance().getTimeout()));
        }
    }

    public void release() {
        SinkLog.i(tag, "release");
        handler.removeCallbacks(reportTask);
    }

    /**
     * Returns the milliseconds left in the hour since the last scan, or -1 once the hour has
     * passed. Example: a scan 50 minutes ago gives 600000. A stored time in the future gives more
     * than an hour, which startReport treats as expired.
     */
    public long getRemainingInterval() {
        long lastTime = preference.getLastScanTime();
        long interval = System.currentTimeMillis() - lastTime;
        return interval < reportIntervalMs ? reportIntervalMs - interval : -1;
    }

    /**
     * Compares year and day of year in the default time zone, so "today" flips at local midnight,
     * not 24 hours after the last report.
     */
    private boolean isReportedToday() {
        long lastTime = preference.getLastReportTime();
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTime(new Date(lastTime));
        return lastCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && lastCalendar.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == 0;
    }
}
