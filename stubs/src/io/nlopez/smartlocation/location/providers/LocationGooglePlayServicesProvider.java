/*
 * Stand-in for SmartLocation's Google Play services provider (see SmartLocation): it asks
 * Android's LocationManager instead. The newest last known fix is given at once, then every
 * update of the enabled providers until stop(). Without the location permission nothing comes.
 */
package io.nlopez.smartlocation.location.providers;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import io.nlopez.smartlocation.OnLocationUpdatedListener;

public class LocationGooglePlayServicesProvider {

    private LocationManager manager;
    private LocationListener locationListener;

    public void setCheckLocationSettings(boolean check) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void start(Context context, final OnLocationUpdatedListener listener) {
        stop();
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationUpdated(location);
            }
        };
        try {
            Location last = null;
            for (String name : manager.getProviders(true)) {
                manager.requestLocationUpdates(name, 0, 0, locationListener, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(name);
                if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
            }
            if (last != null) listener.onLocationUpdated(last);
        } catch (SecurityException e) {
            stop();
        }
    }

    public void stop() {
        if (manager != null && locationListener != null) manager.removeUpdates(locationListener);
        locationListener = null;
    }
}
