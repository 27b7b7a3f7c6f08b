/*
 * Collects a phone number on the forgot-PIN screen and asks the server to recover the PIN for it.
 * onCreate binds the views, reads the shared preferences and links the country picker to the
 * number field. A tap on submit checks the length of the number and the network, shows a progress
 * indicator, then calls getPIN with the country code joined to the number. Each outcome of the
 * asynchronous request (success, server failure, unparsable JSON or network error) hides that
 * indicator and shows a dialog. Only success sends the user on to LoginActivity.
 */
package com.syvanix.howdyme.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.analytics.Tracker;
import com.hbb20.CountryCodePicker;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.MyApplication;
import com.syvanix.howdyme.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPinActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The bound views are null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * before that call.
     */
    @BindView(R.id.btnSubmit)
    AppCompatButton btnSubmit;
    @BindView(R.id.input_mobile)
    AppCompatEditText input_mobile;
    @BindView(R.id.ccp)
    CountryCodePicker ccp;
    /**
     * Read from the launching intent's "latitude" and "longitude" extras, and 0.0 when an extra is
     * absent.
     */
    private double currentLatitude, currentLongtitude;
    private SharedPreferences.Editor editor;
    private SharedPreferences pref;
    private boolean flag = false;
    private Common_methods common_methods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpin);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must follow setContentView, because the lookups search the inflated layout. It
        // must also come before the next line, where btnSubmit is still null without it.
        ButterKnife.bind(this);
        btnSubmit.setOnClickListener(this);
        // The cast throws ClassCastException unless the application object is a MyApplication.
        Tracker mTracker = ((MyApplication) getApplication()).getDefaultTracker();
        mTracker.enableAutoActivityTracking(true);
        mTracker.enableExceptionReporting(true);
        currentLatitude = getIntent().getDoubleExtra("latitude", 0.0);
        currentLongtitude = getIntent().getDoubleExtra("longitude", 0.0);
        // The same private "SYVANIXPref" file that HomeActivity reads for the user id, name and
        // photo.
        pref = getApplicationContext().getSharedPreferences("SYVANIXPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        common_methods = new Common_methods(ForgotPinActivity.this);
        ccp.setAutoDetectedCountry(true);

        // Links the number field to the picker so that the two work as one input.
        ccp.registerCarrierNumberEditText(input_mobile);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                String phoneNumber = input_mobile.getText().toString().trim();
                // The rule counts only the local part, before any country code: "1234" (4 chars)
                // is rejected with an error on the field, and "12345" goes on.
                if (phoneNumber.length() <= 4) {
                    input_mobile.setError(getResources().getString(R.string.errorphone));
                } else {
                    if (common_methods.isInternetOn()) {
                        common_methods.showProgress();
                        // The country code and the number are joined with no separator, so code
                        // "44" and "7700900123" are sent as "447700900123". The progress indicator
                        // shown just before must be hidden by every path in getPIN.
                        getPIN(ccp.getSelectedCountryCode() + phoneNumber);
                    } else {
                        // When offline, no request is made and no progress is shown. The dialog
                        // cannot be cancelled, its title is coloured through an HTML font tag, and
                        // OK only dismisses it.
                        new AlertDialog.Builder(this).setTitle(Html.fromHtml("<font color='#736d6d'>" + getResources().getString(R.string.nointernet) + "</font>")).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                }
                break;
        }
    }

    /**
     * Posts the full number as the form field "phone_no" to BASE_URL + FORGOTPIN and parses the
     * reply as a JSON object on the listener below.
     */
    private void getPIN(String mobileNumber) {
        AndroidNetworking.post(Constants.BASE_URL + Constants.FORGOTPIN)
                .addBodyParameter("phone_no", mobileNumber)
                .setPriority(Priority.MEDIUM).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                                     @Override
                                     public void onResponse(JSONObject response) {
                                         try {
                                             // "status" is compared as a string, ignoring case, so
                                             // any value but "200" (including 200 sent as a number
                                             // and read back as "200") decides the outcome. Every
                                             // other value is shown as a failure carrying the
                                             // server's "message".
                                             if (response.getString("status").equalsIgnoreCase("200")) {
                                                 common_methods.hideProgress();
                                                 // The dialog title is the server's message. Because
                                                 // the dialog cannot be cancelled, the user must
                                                 // press OK, which is the only way to reach the
                                                 // navigation below.
                                                 new AlertDialog.Builder(ForgotPinActivity.this).setTitle(Html.fromHtml("<font color='#736d6d'>" + response.getString("message") + "</font>")).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                     public void onClick(DialogInterface dialog, int whichButton) {
                                                         dialog.dismiss();
                                                         // getCurrentFocus can return null, and the
                                                         // NullPointerException that follows is swallowed so
                                                         // the navigation still happens.
                                                         try {
                                                             ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                                                         } catch (Exception ignored) {
                                                         }
                                                         Intent intent = new Intent(ForgotPinActivity.this, LoginActivity.class);
                                                         startActivity(intent);
                                                         // finish removes this screen, so Back from
                                                         // LoginActivity does not return here.
                                                         finish();
                                                     }
                                                 }).show();
                                             } else {
                                                 common_methods.hideProgress();
                                                 common_methods.shoAlertDialog(ForgotPinActivity.this, response.getString("message"), getResources().getString(R.string.error));
                                             }
                                         } catch (JSONException e) {
                                             common_methods.hideProgress();
                                             e.printStackTrace();
                                             common_methods.shoAlertDialog(ForgotPinActivity.this, getResources().getString(R.string.somethingwentwrong), getResources().getString(R.string.error));
                                         }
                                     }

                                     @Override
                                     public void onError(ANError error) {
                                         // Covers transport and HTTP errors. The progress
                                         // indicator is hidden here too, so it never stays on
                                         // screen.
                                         common_methods.hideProgress();
                                         common_methods.shoAlertDialog(ForgotPinActivity.this, getResources().getString(R.string.somethingwentwrong), getResources().getString(R.string.error));
                                     }
                                 }
                );
    }
}
