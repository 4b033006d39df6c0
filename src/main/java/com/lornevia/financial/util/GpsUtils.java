/*
 * Checks whether the GPS provider is switched on, and stops the location service. Both go through
 * the application instance, so callers need no context of their own.
 */
package com.lornevia.financial.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.lornevia.financial.app.CrfApplication;
import com.lornevia.financial.service.GetLocationService;

/**
 * GPS state and the location lookup that the splash screen starts.
 */
public class GpsUtils {

    public static boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) CrfApplication.getInstance()
                .getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS being off.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Stops GetLocationService; its onDestroy removes the location listener. */
    public static void stopLocation() {
        Context context = CrfApplication.getInstance();
        // Stopping a service that is not running does nothing.
        context.stopService(new Intent(context, GetLocationService.class));
    }
}
