/*
 * Location listener that acts only on the last known location. It stores the value in the
 * manager's location field, overwriting any earlier value even with null. When the value is
 * non-null, it logs the coordinates and calls stopLocate. Location updates and status changes are
 * ignored.
 */
package com.hpplay.sdk.sink.util;

import android.location.Location;
import android.os.Bundle;

import com.hpplay.common2.utils.LocationUtil;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class LocationManagerListener implements LocationUtil.OnLocationChangeListener {

    final LocationManager manager;

    LocationManagerListener(LocationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * 获取手机最后一次定位信息
     */
    @Override
    public void onLastKnownLocation(Location lastLocation) {
        manager.location = lastLocation;
        if (manager.location != null) {
            SinkLog.i("LocationManager", "onLastKnownLocation lng: " + manager.location.getLongitude() + "  lat: " + manager.location.getLatitude());
            manager.stopLocate();
        }
    }
}
