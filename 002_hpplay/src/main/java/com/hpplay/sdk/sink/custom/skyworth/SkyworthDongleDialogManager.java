/*
 * Decides whether a video size calls for the 4K warning dialog. The dialog shows at most once per
 * manager instance, and only when more than two hours have passed since the last showing. That
 * time is read from Preference and written back there.
 */
package com.hpplay.sdk.sink.custom.skyworth;

import android.app.Activity;

import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SkyworthDongleDialogManager {
    private final String tag = "SkyworthDongleDialogManager";
    /**
     * Set once this instance has shown the dialog; later calls are skipped.
     */
    private AtomicBoolean shownFlag = new AtomicBoolean(false);
    private Preference preference = Preference.getInstance();

    private long lastShowTime;

    public SkyworthDongleDialogManager() {
        this.lastShowTime = this.preference.getLastShowTime();
        SinkLog.i("SkyworthDongleDialogManager", "lastShowTime:" + this.lastShowTime);
    }

    public boolean tryShow4KDialog(Activity activity, int width, int height) {
        // Either side above 1080p qualifies: 2560x1080 does, 1920x1080 does not.
        if (width > 1920 || height > 1080) {
            if (this.shownFlag.get()) {
                SinkLog.i("SkyworthDongleDialogManager", "isShow4KVideoDialog has been shown in the life cycle of application");
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                SinkLog.i("SkyworthDongleDialogManager", "isShow4KVideoDialog time delta:" + (currentTimeMillis - this.lastShowTime));
                // Example: a showing one hour ago gives a delta of 3600000 ms, below the 7200000
                // ms limit, so nothing is shown and the flag stays clear for a later try.
                if (currentTimeMillis - this.lastShowTime > TimeUnit.HOURS.toMillis(2)) {
                    showDialog(activity, currentTimeMillis);
                }
            }
        } else {
            SinkLog.i("SkyworthDongleDialogManager", "isShow4KVideoDialog width:" + width + " and height:" + height + " not support");
        }
        // Returns false on every path, whether or not the dialog was shown.
        return false;
    }

    private void showDialog(Activity activity, long currentTimeMillis) {
        SinkLog.i("SkyworthDongleDialogManager", "showDialogByPlayControoler currentTimeMillis:" + currentTimeMillis);
        this.preference.setLastShowTime(currentTimeMillis);
        this.lastShowTime = currentTimeMillis;
        this.shownFlag.set(true);
        new SkyworthCountDownDialog(activity).show();
    }
}
