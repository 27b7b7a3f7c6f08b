package com.syvanix.howdyme;

import static org.junit.Assert.assertTrue;

import com.syvanix.howdyme.activities.LoginActivity;
import com.syvanix.howdyme.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppHarness {

    @Test
    public void freshInstallOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(next(splash) instanceof LoginActivity);
        assertTrue(splash.isFinishing());
    }
}
