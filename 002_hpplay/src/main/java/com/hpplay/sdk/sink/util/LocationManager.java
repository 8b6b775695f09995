package com.hpplay.sdk.sink.util;

import android.location.Location;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Keeps the device's last known location, which LocationManagerListener reports.
 */
class LocationManager {
    /**
     * stopLocate does not clear this; it keeps whatever was set last.
     */
    Location location;

    /**
     * Called once a fix is known.
     */
    void stopLocate() {
        SinkLog.i("LocationManager", "stopLocate");
    }
}
