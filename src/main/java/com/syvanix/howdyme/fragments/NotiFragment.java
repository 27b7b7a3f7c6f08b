/*
 * Shows the signed-in user's notifications in a vertical list and lets the user clear them from a
 * toolbar control owned by HomeActivity. On view creation it reads the stored user id and
 * configures the analytics tracker. If the device is online, it posts that id to the
 * notification-list endpoint; the response then either fills the list or shows the no-data text.
 * Tapping the clear control posts the same id with the current time in seconds, and a "200" status
 * reloads the list through the same fetch. Every network callback checks isAdded before touching
 * views, because a response can arrive after the fragment has detached.
 */
package com.syvanix.howdyme.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.analytics.Tracker;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.activities.HomeActivity;
import com.syvanix.howdyme.adapters.NotiAdapter;
import com.syvanix.howdyme.models.NotiModel;
import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.MyApplication;
import com.syvanix.howdyme.utils.Constants;

public class NotiFragment extends Fragment {
    /**
     * Created in onCreateView. Both network methods use it to hide the progress indicator, so it
     * must exist before either request is sent.
     */
    Common_methods common_methods;
    @BindView(R.id.rvNoti)
    RecyclerView rvNoti;
    private NotiAdapter notiAdapter;
    @BindView(R.id.txtNoData)
    AppCompatTextView txtNoData;
    private SharedPreferences pref;
    /**
     * Empty until onCreateView reads it from preferences. It stays empty if no "userid" was ever
     * stored, and the empty value is then sent as is.
     */
    String userId = "";
    private RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_noti, container, false);
        // Must run before rvNoti or txtNoData is used below, since it fills those annotated fields
        // from this view.
        ButterKnife.bind(this, view);

        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getActivity().getApplication();
        Tracker mTracker = application.getDefaultTracker();

        //Track screen views
        mTracker.enableAutoActivityTracking(true);

        //Enable exception reporting
        mTracker.enableExceptionReporting(true);
        // The same preference file name and key must be used wherever the user id is written, or
        // userId stays empty.
        pref = getActivity().getApplicationContext().getSharedPreferences("SYVANIXPref", Context.MODE_PRIVATE);

        common_methods = new Common_methods(getActivity());
        userId = pref.getString("userid", "");

        // These toolbar views are static fields on HomeActivity, so this assumes that activity has
        // already set them up.
        HomeActivity.ivToolbarFilter.setVisibility(View.GONE);
        HomeActivity.tvClear.setVisibility(View.VISIBLE);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvNoti.setLayoutManager(layoutManager);

        // Only the online path shows progress and starts the fetch. Offline, the list is never
        // loaded and only a non-cancelable dialog appears, which OK dismisses.
        if (common_methods.isInternetOn()) {
            common_methods.showProgress();
            getNotiList(userId);
        } else {
            new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setTitle(Html.fromHtml("<font color='#736d6d'>" + getResources().getString(R.string.nointernet) + "</font>"))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }

        // The listener is attached even when offline, so tapping clear still sends a request.
        HomeActivity.tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearNotification();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        HomeActivity.setNavigationTitle(getActivity().getResources().getString(R.string.noti), false, false);
    }

    /**
     * The status is compared as a case-insensitive string: only "200" shows the list. Any other
     * status, like any network or parse error, hides the list and shows the no-data text. Each
     * success builds a new adapter, so a reload after clearing replaces the old rows.
     */
    private void getNotiList(String userId) {
        AndroidNetworking.post(Constants.BASE_URL + Constants.NOTILIST)
                .addBodyParameter("user_id", userId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(NotiModel.class, new ParsedRequestListener<NotiModel>() {
                    @Override
                    public void onResponse(NotiModel response) {
                        // Called before the isAdded check, so the progress indicator is dismissed
                        // even when the fragment has gone.
                        common_methods.hideProgress();
                        if (!isAdded()) return;
                        if (response.getStatus().equalsIgnoreCase("200")) {

                            rvNoti.setVisibility(View.VISIBLE);
                            txtNoData.setVisibility(View.GONE);

                            notiAdapter = new NotiAdapter(getActivity(), response.getData());
                            rvNoti.setAdapter(notiAdapter);

                        } else {
                            rvNoti.setVisibility(View.GONE);
                            txtNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        common_methods.hideProgress();
                        if (!isAdded()) return;
                        rvNoti.setVisibility(View.GONE);
                        txtNoData.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void clearNotification() {
        // Whole seconds since the epoch, truncated. For example, 1234567890 ms divided by 1000
        // gives "1234567".
        String timeStamp = Long.toString(System.currentTimeMillis() / 1000L);

        AndroidNetworking.post(Constants.BASE_URL + Constants.CLEAR_NOTIFICATION)
                .addBodyParameter("user_id", userId)
                .addBodyParameter("time_stamp", timeStamp)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(NotiModel.class, new ParsedRequestListener<NotiModel>() {
                    @Override
                    public void onResponse(NotiModel response) {
                        if (!isAdded()) return;
                        // The server's message is shown whatever the status. Only a "200" status
                        // triggers a fresh fetch of the list.
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        common_methods.hideProgress();
                        if (response.getStatus().equalsIgnoreCase("200")) {
                            getNotiList(userId);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        common_methods.hideProgress();
                        if (!isAdded()) return;
                        // Errors show a dialog rather than the no-data text, so the list already
                        // on screen stays visible.
                        common_methods.shoAlertDialog(getActivity(), getResources().getString(R.string.somethingwentwrong), getResources().getString(R.string.error));
                    }
                });
    }
}
