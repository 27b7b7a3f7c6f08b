package com.syvanix.howdyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syvanix.howdyme.activities.HomeActivity;
import com.syvanix.howdyme.activities.LoginActivity;
import com.syvanix.howdyme.activities.SplashActivity;

import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppHarness {

    @Test
    public void freshInstallOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(next(splash) instanceof LoginActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInUserGoesStraightHome() throws Exception {
        JSONObject user = post("user_signup", "phone_no", "15550100", "pin", "1234", "profile_type", "1", "individual_name", "Cy");
        Common_methods.saveLogin(RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFNAME, Context.MODE_PRIVATE).edit(),
                user.getJSONObject(Constants.DATA));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(next(splash) instanceof HomeActivity);
        assertEquals("Cy", HomeActivity.navUsername.getText().toString());
    }
}
