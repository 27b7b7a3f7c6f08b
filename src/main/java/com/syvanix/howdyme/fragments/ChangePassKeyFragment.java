/*
 * Lets the user whose id is stored in SYVANIXPref change their PASSKEY by entering the current
 * key, a new key and the new key again in three OtpView fields. onCreateView binds views, sets up
 * the toolbar, reads the user id and makes this fragment the submit button's click handler.
 * onClick validates the fields in order and, when online, shows progress and calls changePASSKEY,
 * which posts the user id with the old and new keys. Every response path hides the progress. A
 * status of 200 shows a success dialog whose OK button swaps in HomeFragment; any other status or
 * a request failure shows an error dialog.
 */
package com.syvanix.howdyme.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.analytics.Tracker;
import com.mukesh.OtpView;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.activities.HomeActivity;
import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.MyApplication;
import com.syvanix.howdyme.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassKeyFragment extends Fragment implements View.OnClickListener {


    /**
     * Anchor view for the validation Snackbars.
     */
    @BindView(R.id.llMain)
    LinearLayout llMain;

    @BindView(R.id.input_current_pin)
    OtpView input_current_pin;

    @BindView(R.id.input_new_pin)
    OtpView input_new_pin;

    @BindView(R.id.input_confirm_pin)
    OtpView input_confirm_pin;

    @BindView(R.id.btnSubmit)
    AppCompatButton btnSubmit;

    /**
     * Opened in onCreateView and read once for the stored userid.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * Sent as user_id; stays empty when no id is stored.
     */
    String prefUserId = "";


    Common_methods common_methods;


    public ChangePassKeyFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_change_pass_key, container, false);
        ButterKnife.bind(this, view);

        HomeActivity.ivToolbarFilter.setVisibility(View.GONE);
        HomeActivity.tvClear.setVisibility(View.GONE);

        HomeActivity.setNavigationTitle(getActivity().getResources().getString(R.string.changekey),
                false, false);


        Tracker t = ((MyApplication) getActivity().getApplication()).getDefaultTracker();
        t.enableAutoActivityTracking(true);
        t.enableExceptionReporting(true);

        pref = getActivity().getApplicationContext().getSharedPreferences("SYVANIXPref", Context.MODE_PRIVATE);
        editor = pref.edit();


        prefUserId = pref.getString("userid", "");

        common_methods = new Common_methods(getActivity());

        // This fragment is the listener, so onClick below dispatches by view id.
        btnSubmit.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        // Only the submit button is registered, so this is the only case handled.
        switch (v.getId()) {

            case R.id.btnSubmit:

                // Checks run in order and stop at the first failure, each with its own Snackbar.
                // Any field with fewer than four characters fails; for example, a current key of
                // 123 fails here even if the other fields are filled. Lengths are measured before
                // trimming, while the match check and the request use trimmed text.
                if (input_current_pin.getText().toString().length() < 4) {
                    Snackbar.make(llMain, "Enter Current PASSKEY", Snackbar.LENGTH_LONG).show();

                } else if (input_new_pin.getText().toString().length() < 4) {
                    Snackbar.make(llMain, "Enter New PASSKEY", Snackbar.LENGTH_LONG).show();

                } else if (input_confirm_pin.getText().toString().length() < 4) {
                    Snackbar.make(llMain, "Re Enter PASSKEY", Snackbar.LENGTH_LONG).show();

                } else if (!(input_confirm_pin.getText().toString().trim()).equalsIgnoreCase(input_new_pin.getText().toString().trim())) {
                    Snackbar.make(llMain, "New PASSKEY and Re Enter PASSKEY Not Matched", Snackbar.LENGTH_LONG).show();

                } else {


                    if (common_methods.isInternetOn()) {
                        common_methods.showProgress();
                        changePASSKEY();
                    } else {
                        // No progress was shown on this path; the call only ensures none is left
                        // visible before the error dialog.
                        common_methods.hideProgress();
                        common_methods.shoAlertDialog(getActivity(), getResources().getString(R.string.nointernet),
                                getResources().getString(R.string.error));
                    }
                }
                break;
        }
    }


    // Change pin
    private void changePASSKEY() {
        // Sends the trimmed current and new keys, read from the fields at call time. The repeated
        // key is not sent, since it was only needed for the match check.
        AndroidNetworking.post(Constants.BASE_URL + Constants.CHANGEPASSKEY)
                .addBodyParameter("user_id", prefUserId)
                .addBodyParameter("old_pin", input_current_pin.getText().toString().trim())
                .addBodyParameter("new_pin", input_new_pin.getText().toString().trim())
                .setPriority(Priority.MEDIUM).build()
                .getAsJSONObject
                        (new JSONObjectRequestListener() {

                            @Override
                            public void onResponse(JSONObject object) {
                                Log.e("TAG", object.toString());

                                try {

                                    // Status is compared as a string ignoring case, and only 200
                                    // counts as success. The server's message text is shown in
                                    // both outcomes.
                                    if (object.getString("status").equalsIgnoreCase("200")) {
                                        common_methods.hideProgress();


                                        // The dialog cannot be cancelled, so OK is the only way
                                        // out, and it always leads to HomeFragment.
                                        new AlertDialog.Builder(getActivity())
                                                .setTitle(Html.fromHtml("<font color='#736d6d'>" + getActivity().getResources().getString(R.string.success) + "</font>"))
                                                .setMessage(object.getString("message"))
                                                .setCancelable(false)
                                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        dialog.dismiss();

                                                        // Replaces view_container without a back-stack
                                                        // entry, so back does not reopen the change-key
                                                        // form.
                                                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                        Fragment myFragment = new HomeFragment();
                                                        transaction.replace(R.id.view_container, myFragment);
                                                        transaction.commit();
                                                    }
                                                }).show();

                                    } else {
                                        common_methods.hideProgress();
                                        common_methods.shoAlertDialog(getActivity(), object.getString("message"),
                                                getActivity().getResources().getString(R.string.error));
                                    }
                                } catch (JSONException e) {
                                    common_methods.hideProgress();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // Network or parse failures show a generic error, not the server's
                                // message.
                                common_methods.hideProgress();
                                common_methods.shoAlertDialog(getActivity(), getActivity().getResources().getString
                                        (R.string.somethingwentwrong), getActivity().getResources().getString(R.string.error));
                            }
                        });

    }


}
