/*
 * Shows the current user's blocked users in a vertical RecyclerView, fetched from the server when
 * the fragment's view is created. onCreateView reads the user id from the SYVANIXPref shared
 * preferences. It then either shows progress and posts that id to the block-user-list endpoint, or
 * shows a no-internet dialog. The response listener hides progress and toggles between the list
 * and the no-data text, so exactly one of the two is visible after a reply or an error.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.analytics.Tracker;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.activities.HomeActivity;
import com.syvanix.howdyme.adapters.BlockChatAdapter;
import com.syvanix.howdyme.models.BlockUserListModel;
import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.MyApplication;
import com.syvanix.howdyme.utils.Constants;

public class BlockUserFragment extends Fragment {

    private SharedPreferences pref;
    @BindView(R.id.rvBlockusers)
    RecyclerView rvBlockusers;


    /**
     * Empty until onCreateView reads it; a missing preference also leaves it empty, and that value
     * is still sent as user_id.
     */
    String userId = "";

    private RecyclerView.LayoutManager layoutManager;

    Common_methods common_methods;
    /**
     * Replaced with a new adapter on each successful response rather than updated.
     */
    private BlockChatAdapter blockChatAdapter;
    @BindView(R.id.txtNoData)
    AppCompatTextView txtNoData;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_blockuser, container, false);
        ButterKnife.bind(this, view);

        HomeActivity.ivToolbarFilter.setVisibility(View.GONE);
        HomeActivity.tvClear.setVisibility(View.GONE);

        Tracker t = ((MyApplication) getActivity().getApplication()).getDefaultTracker();
        t.enableAutoActivityTracking(true);
        t.enableExceptionReporting(true);

        pref = getActivity().getApplicationContext().getSharedPreferences("SYVANIXPref", Context.MODE_PRIVATE);
        common_methods = new Common_methods(getActivity());
        userId = pref.getString("userid", "");


        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvBlockusers.setLayoutManager(layoutManager);

        // Progress is shown only when a request is sent. The offline branch shows just a
        // non-cancelable dialog and leaves the list empty.
        if (common_methods.isInternetOn()) {
            common_methods.showProgress();
            getBlockUserList(userId);
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle(Html.fromHtml("<font color='#736d6d'>" + getResources().getString(R.string.nointernet) + "</font>"))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();

                        }
                    }).show();
        }

        return view;
    }

    /**
     * Runs after onCreateView, so the title is set after the network request has already started.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        HomeActivity.setNavigationTitle(getActivity().getResources().getString(R.string.blockusers),
                false, false);
    }

    /**
     * Posts user_id to BASE_URL plus BLOCKUSERLIST and parses the body into BlockUserListModel.
     */
    private void getBlockUserList(final String userId) {

        AndroidNetworking.post(Constants.BASE_URL + Constants.BLOCKUSERLIST)
                .addBodyParameter("user_id", userId)
                .setPriority(Priority.MEDIUM).build()
                .getAsObject(BlockUserListModel.class, new ParsedRequestListener<BlockUserListModel>() {

                    @Override
                    public void onResponse(BlockUserListModel blockUserListModel) {

                        // Progress is hidden first on both callbacks, so it never stays up after a
                        // reply.
                        common_methods.hideProgress();
                        Log.e("@@@@", blockUserListModel.toString());

                        // Status is a string compared ignoring case. Only a status reading 200
                        // shows the list; any other value falls to the no-data view.
                        if (blockUserListModel.getStatus().equalsIgnoreCase("200")) {
                            rvBlockusers.setVisibility(View.VISIBLE);
                            txtNoData.setVisibility(View.GONE);

                            // The adapter gets the same user id that was sent in the request,
                            // along with the shared Common_methods instance.
                            blockChatAdapter = new BlockChatAdapter(common_methods,
                                    userId, getActivity(), blockUserListModel.getData());
                            rvBlockusers.setAdapter(blockChatAdapter);
                        } else {
                            rvBlockusers.setVisibility(View.GONE);
                            txtNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                        // Network or parse failures end the same way as a non-200 status: progress
                        // hidden and the no-data text shown.
                        common_methods.hideProgress();

                        rvBlockusers.setVisibility(View.GONE);
                        txtNoData.setVisibility(View.VISIBLE);
                    }
                });

    }
}
