/* Plain stand-in for Google Analytics' tracker (the service cannot be had here): it records nothing. */
package com.google.android.gms.analytics;

public class Tracker {

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void enableExceptionReporting(boolean enabled) {
    }
}
