/*
 * Holds only a listener interface for location fixes, provider status changes and the last known
 * location.
 */
package com.hpplay.common2.utils;

import android.location.Location;
import android.os.Bundle;

public class LocationUtil {

    public interface OnLocationChangeListener {
        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);

        void onLastKnownLocation(Location location);
    }
}
