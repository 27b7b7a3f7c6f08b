/*
 * Stand-in for io.nlopez.smartlocation:library, whose served 3.2.4 needs play-services-location
 * 9.0.2 (not served) and Google Play services on the device: the members the app calls, handing
 * on to Android's LocationManager. The provider started for a context is the one that a later
 * SmartLocation.with(context).location().stop() stops.
 */
package io.nlopez.smartlocation;

import android.content.Context;

import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.util.Map;
import java.util.WeakHashMap;

public class SmartLocation {

    private static final Map<Context, LocationGooglePlayServicesProvider> PROVIDERS = new WeakHashMap<>();

    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new Builder(context).build();
    }

    public LocationControl location() {
        LocationGooglePlayServicesProvider provider = PROVIDERS.get(context);
        return location(provider != null ? provider : new LocationGooglePlayServicesProvider());
    }

    public LocationControl location(LocationGooglePlayServicesProvider provider) {
        PROVIDERS.put(context, provider);
        return new LocationControl(context, provider);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder logging(boolean logging) {
            return this;
        }

        public SmartLocation build() {
            return new SmartLocation(context);
        }
    }

    public static class LocationControl {
        private final Context context;
        private final LocationGooglePlayServicesProvider provider;

        LocationControl(Context context, LocationGooglePlayServicesProvider provider) {
            this.context = context;
            this.provider = provider;
        }

        public void start(OnLocationUpdatedListener listener) {
            provider.start(context, listener);
        }

        public void stop() {
            provider.stop();
        }
    }
}
