/*
 * Registers a LocationUtils listener when the service is created. On a last-known-location
 * callback it writes the coordinates into the ClientInfo held by AppPrefs and stops itself.
 * onDestroy unregisters, so the listener lasts only as long as the service. onBind returns null,
 * so clients start the service rather than bind to it.
 */
package com.lornevia.financial.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import rx.Observable;

import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.ClientInfo;
import com.lornevia.financial.account.LocationInfo;
import com.lornevia.financial.util.LocationUtils;
import com.lornevia.financial.util.LogUtil;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public class GetLocationService extends Service{

    private static final String TAG = "GetLocationService";

    public interface FileApi {
        @GET
        Observable<ResponseBody> downloadFile(@Url String url);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.tag(TAG).debug("GetLocationService onCreate()");
        // Android calls onCreate once per service instance, so a start while the service is
        // already running does not register a second listener.
        LocationUtils.register(1000L, 10L, new LocationUtils.OnLocationChangeListener() {
            @Override
            public void getLastKnownLocation(Location location) {
                LogUtil.tag(TAG).debug("getLastKnownLocation = getLongitude = " + location.getLongitude() + ", getLatitude = " + location.getLatitude());
                // The coordinates are stored as strings made by concatenation with "", e.g. 31.2
                // becomes "31.2".
                LocationInfo info = new LocationInfo();
                info.setLatitude(""+location.getLatitude());
                info.setLongitude(""+location.getLongitude());
                // This is a read-modify-write: only the location of the stored ClientInfo changes,
                // and the whole object is saved back.
                ClientInfo clientInfo = AppPrefs.getInstance().getClientInfo();
                clientInfo.setLocationInfo(info);
                LogUtil.tag(TAG).debug(clientInfo.toString());
                AppPrefs.getInstance().setClientInfo(clientInfo);
                // stopSelf leads to onDestroy, which unregisters the listener.
                stopSelf();
            }

            @Override
            public void onLocationChanged(Location location) {
                // Updates only log here; the prefs are not changed.
                LogUtil.tag(TAG).debug("onLocationChanged = getLongitude = " + location.getLongitude() + ", getLatitude = " + location.getLatitude());
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.tag(TAG).debug("GetLocationService onDestroy()");
        LocationUtils.unregister();
    }
}
