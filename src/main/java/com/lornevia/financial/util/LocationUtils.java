/*
 * Subscribes one caller at a time to location updates from the best enabled provider, holding the
 * manager and the single active listener in static fields. register first removes any earlier
 * subscription, then delivers the last known fix at once and wraps the caller's listener for the
 * platform. register must run on a thread with a Looper, where the updates then arrive. Callers
 * must call unregister when done, or the platform keeps sending updates to the static listener.
 */
package com.lornevia.financial.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.lornevia.financial.app.CrfApplication;

/**
 * Location updates of the best enabled provider, for one listener at a time. Needs the location
 * permission.
 */
public class LocationUtils {

    public interface OnLocationChangeListener {
        /** The provider's last known location, once, right after register when there is one. */
        void getLastKnownLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    /**
     * These fields are shared by all callers, so a second register replaces the first caller's
     * subscription.
     */
    private static LocationManager locationManager;
    private static LocationListener locationListener;

    /**
     * Starts updates at most every minTime ms and minDistance m; false when no provider is
     * enabled. A listener registered before is removed.
     */
    @SuppressLint("MissingPermission")
    public static boolean register(long minTime, long minDistance, final OnLocationChangeListener listener) {
        unregister();
        locationManager = (LocationManager) CrfApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // An empty Criteria accepts any provider, and true limits the choice to enabled ones. A
        // null result therefore means no provider is on.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            return false;
        }
        // The last known fix may be of any age. It is handed over before updates start so the
        // caller has something at once.
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            listener.getLastKnownLocation(last);
        }
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusChanged(provider, status, extras);
            }

            // Provider enable and disable changes are not forwarded to the caller.
            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // With no Looper argument, the platform delivers updates on the calling thread's Looper.
        locationManager.requestLocationUpdates(provider, minTime, minDistance, locationListener);
        return true;
    }

    public static void unregister() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        // The listener is cleared even when no manager exists yet, so repeated unregister calls
        // are harmless. locationManager stays set and is fetched again on the next register.
        locationListener = null;
    }
}
