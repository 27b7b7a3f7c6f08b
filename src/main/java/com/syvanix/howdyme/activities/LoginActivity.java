/*
 * Collects a country code, phone number and PIN, checks them, and posts a login that also carries
 * the device's ANDROID_ID and the notification token from preferences. The reply goes to the
 * sign-in listener from Common_methods. The Register link needs only a valid phone number and
 * passes the combined country code and number on to RegistrationActivity.
 */
package com.syvanix.howdyme.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.google.android.gms.analytics.Tracker;
import com.hbb20.CountryCodePicker;
import com.mukesh.OtpView;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.Constants;
import com.syvanix.howdyme.utils.MyApplication;

/**
 * Log in with country code, phone number and PIN; links to Forgot PIN and Register.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    AppCompatEditText input_mobile;
    CountryCodePicker ccp;
    OtpView input_pin;
    private SharedPreferences pref;
    private Common_methods common_methods;
    private String deviceId;

    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Tracker mTracker = ((MyApplication) getApplication()).getDefaultTracker();
        mTracker.enableAutoActivityTracking(true);
        mTracker.enableExceptionReporting(true);
        input_mobile = findViewById(R.id.input_mobile);
        ccp = findViewById(R.id.ccp);
        input_pin = findViewById(R.id.input_pin);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.txtForgotPin).setOnClickListener(this);
        findViewById(R.id.txtRegister).setOnClickListener(this);
        pref = getApplicationContext().getSharedPreferences(Constants.PREFNAME, Context.MODE_PRIVATE);
        common_methods = new Common_methods(LoginActivity.this);
        // ANDROID_ID is read once here and sent with each login as the device id.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ccp.setAutoDetectedCountry(true);
        // Links the picker to the number field so the library works with the number typed there.
        ccp.registerCarrierNumberEditText(input_mobile);
    }

    @Override
    public void onClick(View view) {
        // The trimmed phone number is read once and used by both the login and the register
        // branches.
        String phoneNumber = input_mobile.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btnLogin:
                // The number must be longer than four characters: "1234" is rejected and "12345"
                // passes.
                if (phoneNumber.length() <= 4) {
                    input_mobile.setError(getResources().getString(R.string.errorphone));
                } else if (input_pin.getText().toString().trim().length() < 4) {
                    input_pin.setError(getResources().getString(R.string.errorpin));
                } else if (common_methods.isInternetOn()) {
                    common_methods.showProgress();
                    // The country code and the local number are joined with no separator, for
                    // example "44" + "12345" gives "4412345".
                    login(ccp.getSelectedCountryCode() + phoneNumber, input_pin.getText().toString().trim());
                } else {
                    common_methods.showNoInternetDialogue(LoginActivity.this);
                }
                break;
            case R.id.txtForgotPin:
                startActivity(new Intent(LoginActivity.this, ForgotPinActivity.class));
                break;
            case R.id.txtRegister:
                // Registering checks only the phone number, not the PIN.
                if (phoneNumber.length() <= 4) {
                    input_mobile.setError(getResources().getString(R.string.errorphone));
                } else {
                    Intent intent = new Intent(LoginActivity.this, RegistrationActivity.class);
                    intent.putExtra(Constants.MOBILENUMBER, ccp.getSelectedCountryCode() + phoneNumber);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * The reply is handled by the listener from Common_methods.signInListener, which is shared
     * with RegistrationActivity's signup.
     */
    private void login(String mobileNumber, String pin) {
        AndroidNetworking.post(Constants.BASE_URL + Constants.LOGIN)
                .addBodyParameter(Constants.MOBILENUMBER, mobileNumber)
                .addBodyParameter(Constants.PIN, pin)
                .addBodyParameter(Constants.DEVICEID, deviceId)
                .addBodyParameter(Constants.NOTIFICATIONTOKEN, Common_methods.fcmToken(pref))
                .setPriority(Priority.MEDIUM).build()
                .getAsJSONObject(common_methods.signInListener(LoginActivity.this));
    }
}
