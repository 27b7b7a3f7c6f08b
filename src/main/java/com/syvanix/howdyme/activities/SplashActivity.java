/*
 * Routes the app's start: it turns on analytics tracking, reads the saved sign-in flag, opens Home
 * or Login, then closes itself. Nothing is shown, and because finish() follows at once, pressing
 * back on the next screen leaves the app instead of returning here.
 */
package com.syvanix.howdyme.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;
import com.syvanix.howdyme.utils.Constants;
import com.syvanix.howdyme.utils.MyApplication;

/**
 * The launcher: a signed-in user goes on to Home, anyone else to Login.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tracker mTracker = ((MyApplication) getApplication()).getDefaultTracker();
        mTracker.enableAutoActivityTracking(true);
        mTracker.enableExceptionReporting(true);
        SharedPreferences pref = getApplicationContext().getSharedPreferences(Constants.PREFNAME, Context.MODE_PRIVATE);
        // The flag defaults to false, so a fresh install or cleared preferences goes to Login.
        if (pref.getBoolean(Constants.PREFISLOGIN, false)) {
            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        }
        finish();
    }
}
