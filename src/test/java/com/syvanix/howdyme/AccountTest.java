/*
 * Drives account flows through real activities under Robolectric: sign-up of an individual and a
 * business, login with right and wrong PINs, logout, and PIN recovery. Helpers type into views by
 * id and click, idling the main looper so posted work runs, then follow each started screen with
 * next. openLogin, openRegistration and finishRegistration chain Splash to Login to Registration
 * to Home, and after the screens the tests post to the local web service to check what it stored.
 */
package com.syvanix.howdyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.syvanix.howdyme.activities.ForgotPinActivity;
import com.syvanix.howdyme.activities.HomeActivity;
import com.syvanix.howdyme.activities.LoginActivity;
import com.syvanix.howdyme.activities.RegistrationActivity;
import com.syvanix.howdyme.activities.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class AccountTest extends AppHarness {

    /**
     * Splash with nothing saved starts Login; next casts through an erased type, so a different
     * screen fails here with ClassCastException.
     */
    static LoginActivity openLogin() {
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Idling runs what the click posted, such as a dialog or a started activity, before the caller
     * looks; answers from network threads still need await.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The tap must open the photo dialog, because cameraAnswers clicks inside the latest dialog.
     */
    static void takePhoto(Activity activity, int imageId) {
        click(activity, imageId);
        cameraAnswers(activity);
    }

    /**
     * Month is zero-based as in DatePickerDialog: (1990, 4, 1) is stored as "1990-05-01".
     */
    static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static RegistrationActivity openRegistration(String phone) {
        LoginActivity login = openLogin();
        type(login, R.id.input_mobile, phone);
        click(login, R.id.txtRegister);
        RegistrationActivity registration = next(login);
        // The interest spinner fills from an answer on another thread; waiting for items means the
        // form has loaded before the test fills it.
        await(() -> ((android.widget.Spinner) registration.findViewById(R.id.spnInterest)).getCount() > 0);
        return registration;
    }

    /**
     * Fills the fields both profile types share, accepts the terms and submits; if the
     * type-specific fields are not valid, no screen starts and next fails after its wait.
     */
    static HomeActivity finishRegistration(RegistrationActivity registration) {
        type(registration, R.id.edtAboutMe, "Hello there");
        type(registration, R.id.edtCreatePin, "1234");
        ((android.widget.CheckBox) registration.findViewById(R.id.chkterms)).setChecked(true);
        click(registration, R.id.btnVerify);
        return next(registration);
    }

    @Test
    public void registeringAnIndividualLandsOnHomeWithTheName() throws Exception {
        RegistrationActivity registration = openRegistration("5550001");
        type(registration, R.id.edtFullName, "Ann Lee");
        takePhoto(registration, R.id.profile_image);
        click(registration, R.id.btnVerify);
        // text walks all visible views, so the prompt may sit in any of them; this first submit is
        // made without a birth date.
        assertTrue(text(registration).contains("Please select your date of birth"));
        pickDate(registration, R.id.edtDateofBirth, 1990, 4, 1);
        HomeActivity home = finishRegistration(registration);

        assertEquals("Ann Lee", HomeActivity.navUsername.getText().toString());
        // The number typed as "5550001" is stored as "15550001", so login uses that form; its data
        // is the stored user.
        JSONObject user = post("login", "phone_no", "15550001", "pin", "1234").getJSONObject("data");
        assertEquals("Ann Lee 1990-05-01 1 1", user.getString("individual_name") + " " + user.getString("dob")
                + " " + user.getString("profile_type") + " " + user.getString("gender"));
        // The picture from cameraAnswers must have been uploaded and stored under an https
        // address.
        assertTrue(user.getString("photo").startsWith("https://"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void registeringABusinessTakesItsPlaceAndCategory() throws Exception {
        // The location must be known before registration opens, since the map icon later fills the
        // address from it.
        locatedAt(52.52, 13.40);
        RegistrationActivity registration = openRegistration("5550002");
        click(registration, R.id.txtBusiness);
        type(registration, R.id.edtBusinessName, "Corner Cafe");
        takePhoto(registration, R.id.business_image);
        pickDate(registration, R.id.edtEstablishmentDate, 2015, 0, 20);
        click(registration, R.id.btnVerify);
        // The screen text doubles as the failure message, so a wrong prompt shows the whole
        // screen.
        assertTrue(text(registration), text(registration).contains("Please enter your address"));
        click(registration, R.id.ivAddressMap);
        finishRegistration(registration);

        assertEquals("Corner Cafe", HomeActivity.navUsername.getText().toString());
        JSONObject user = post("login", "phone_no", "15550002", "pin", "1234").getJSONObject("data");
        // No category is chosen in this test, yet "Restaurant" must be stored; month 0 from
        // pickDate becomes "-01-".
        assertEquals("2 2015-01-20 52.52 Restaurant", user.getString("profile_type") + " " + user.getString("business_date")
                + " " + user.getString("latitude") + " " + user.getString("category"));
    }

    @Test
    public void theTermsMustBeAccepted() {
        RegistrationActivity registration = openRegistration("5550003");
        type(registration, R.id.edtFullName, "Ann Lee");
        takePhoto(registration, R.id.profile_image);
        pickDate(registration, R.id.edtDateofBirth, 1990, 4, 1);
        type(registration, R.id.edtAboutMe, "Hello there");
        type(registration, R.id.edtCreatePin, "1234");
        click(registration, R.id.btnVerify);
        assertTrue(text(registration).contains("Please accept the Terms and Conditions"));
        // peek leaves the queue untouched, and null means the submit stopped at the terms check.
        assertNull(shadowOf(registration).peekNextStartedActivity());
    }

    @Test
    public void logInWithTheRightPinAndNotWithAWrongOne() throws Exception {
        String other = signUp("15550003", "profile_type", "1", "notification_token", "other-device");
        // signUp fixes the PIN at "1234", so Bo, who needs "4321", is posted directly.
        String bo = post("user_signup", "phone_no", "15550004", "pin", "4321", "profile_type", "1", "individual_name", "Bo",
                "notification_token", "bo-device").getJSONObject("data").getString("user_id");
        LoginActivity login = openLogin();
        // Submitting with an empty number sets an error on the field instead of calling the
        // server.
        click(login, R.id.btnLogin);
        assertEquals("Please enter a valid mobile number", String.valueOf(((TextView) login.findViewById(R.id.input_mobile)).getError()));
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.input_mobile, "5550004");
        type(login, R.id.input_pin, "1111");
        click(login, R.id.btnLogin);
        // A wrong PIN for a known number gets a dialog, and the form stays for the next try.
        dialogWith("Invalid mobile number or PIN");

        type(login, R.id.input_pin, "4321");
        click(login, R.id.btnLogin);
        HomeActivity home = next(login);
        assertEquals("Bo", HomeActivity.navUsername.getText().toString());

        // logging out clears the prefs and Bo's push token, not another's, and starts again from Splash, which now shows Login
        drawer(home, R.id.nav_logout);
        assertTrue(next(next(home)) instanceof LoginActivity);
        assertEquals("", server.token(bo));
        assertEquals("other-device", server.token(other));
        assertFalse(home.getSharedPreferences("SYVANIXPref", Context.MODE_PRIVATE).getBoolean("islogin", false));
    }

    @Test
    public void forgotPinShowsTheServersAnswerThenLogin() throws Exception {
        post("user_signup", "phone_no", "15550005", "pin", "4321", "profile_type", "1");
        // on a wifi-only device, which has no mobile network at all
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LoginActivity login = openLogin();
        click(login, R.id.txtForgotPin);
        ForgotPinActivity forgot = next(login);
        // An unknown number answers with a dialog and starts nothing; ok closes it before the next
        // try.
        type(forgot, R.id.input_mobile, "5550009");
        click(forgot, R.id.btnSubmit);
        ok(dialogWith("This mobile number is not registered"));
        assertNull(shadowOf(forgot).peekNextStartedActivity());

        type(forgot, R.id.input_mobile, "5550005");
        click(forgot, R.id.btnSubmit);
        ok(dialogWith("Your PIN has been sent"));
        // Login starts only after the success dialog's OK.
        assertTrue(next(forgot) instanceof LoginActivity);
    }
}
