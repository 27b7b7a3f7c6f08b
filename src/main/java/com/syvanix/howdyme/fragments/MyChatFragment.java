/*
 * Shows the chat list for the user id stored in preferences, together with the shared bottom
 * navigation bar. onCreateView binds the views, reads that id from private preferences and, when a
 * connection is available, posts it to the chat-list endpoint. The response decides whether the
 * list with its search box or the no-data panel is shown. The adapter built from the response is
 * kept in a field, which the search box's text watcher then filters as the user types. Bottom-bar
 * taps swap this fragment for the home or news fragment in the activity's container, or open a
 * share chooser.
 */
package com.syvanix.howdyme.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.analytics.Tracker;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.activities.HomeActivity;
import com.syvanix.howdyme.adapters.MyChatAdapter;
import com.syvanix.howdyme.models.MyChatListModel;
import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.MyApplication;
import com.syvanix.howdyme.utils.Constants;

public class MyChatFragment extends Fragment {

    @BindView(R.id.txtNoData)
    AppCompatTextView txtNoData;
    @BindView(R.id.relTxtNoData)
    RelativeLayout relTxtNoData;
    @BindView(R.id.edtSearchIndividual)
    AppCompatEditText edtSearchIndividual;
    @BindView(R.id.rvMyChats)
    RecyclerView rvMyChats;
    private SharedPreferences pref;
    Common_methods common_methods;
    /**
     * Read from preferences in onCreateView; it is empty when nothing is stored, and the request
     * is then still sent with an empty user_id.
     */
    private String userId = "";
    @BindView(R.id.ll_home)
    LinearLayout  ll_home;
    @BindView(R.id.ll_news)
    LinearLayout  ll_news;
    @BindView(R.id.ll_chat)
    LinearLayout  ll_chat;
    @BindView(R.id.ll_share)
    LinearLayout  ll_share;
    @BindView(R.id.iv_home)
    ImageView  iv_home;
    @BindView(R.id.iv_news)
    ImageView  iv_news;
    @BindView(R.id.iv_chat)
    ImageView  iv_chat;
    @BindView(R.id.iv_share)
    ImageView  iv_share;
    @BindView(R.id.tv_home)
    TextView  tv_home;
    @BindView(R.id.tv_news)
    TextView  tv_news;
    @BindView(R.id.tv_chat)
    TextView  tv_chat;
    @BindView(R.id.tv_share)
    TextView  tv_share;

    /**
     * Null until a response with status 200 arrives; each successful load replaces it with a new
     * adapter.
     */
    private MyChatAdapter myChatAdapter;
    private RecyclerView.LayoutManager layoutManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mychat, container, false);
        ButterKnife.bind(this, view);

        // These toolbar views belong to HomeActivity and are reached through its static fields, so
        // this fragment must be hosted after those fields have been set.
        HomeActivity.ivToolbarFilter.setVisibility(View.GONE);
        HomeActivity.tvClear.setVisibility(View.GONE);

        //   Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getActivity().getApplication();
        // Turns on automatic activity tracking and exception reporting on the application's shared
        // analytics tracker; the cast above requires the app's Application class to be
        // MyApplication.
        Tracker mTracker = application.getDefaultTracker();
        mTracker.enableAutoActivityTracking(true);
        mTracker.enableExceptionReporting(true);

        // Initilization
        pref = getActivity().getApplicationContext().getSharedPreferences("SYVANIXPref", Context.MODE_PRIVATE);
        common_methods = new Common_methods(getActivity());
        userId = pref.getString("userid", "");

        // When offline, no request is made and no progress is shown, so the list and the no-data
        // panel keep the visibility the layout gives them.
        if (common_methods.isInternetOn()) {
            //show progress bar
            common_methods.showProgress();
            //call api
            getMyChatList(userId);
        }

        // The request runs asynchronously, so the vertical layout manager is set here, while the
        // adapter is set only later in the response callback.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvMyChats.setLayoutManager(layoutManager);

        // Marks the chat tab as the current one by recoloring its label and swapping its icon.
        tv_chat.setTextColor(getResources().getColor(R.color.bottom));
        iv_chat.setImageResource(R.mipmap.chat);

        ll_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Replaces whatever sits in the activity's view_container with a new HomeFragment;
                // nothing is added to the back stack, so back does not return to this list.
                FragmentTransaction ft = getFragmentManager().beginTransaction();

                // Replace the contents of the container with the new fragment
                ft.replace(R.id.view_container, new HomeFragment());
                ft.commit();

            }
        });

        ll_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FragmentTransaction ft = getFragmentManager().beginTransaction();

                // Replace the contents of the container with the new fragment
                ft.replace(R.id.view_container, new NewsFragment());
                ft.commit();

            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a plain-text send intent and wraps it in a chooser so the user picks the
                // target app; NewsFragment shares the same text the same way.
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "\n\nHowdyMe, Worlds first App which lets you to connect and chat with Nearby people and businesses. Download now\n\nhttp://link.example/app");
                MyChatFragment.this.startActivity(Intent.createChooser(intent, "Share via"));


            }
        });

        // Only the final text matters, so the other two callbacks stay empty.
        edtSearchIndividual.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter exists only after the chat list has loaded
                if (myChatAdapter != null) {
                    // Filtering runs after every edit and uses the trimmed text; for example,
                    // typing "  ann " filters on "ann".
                    myChatAdapter.getFilter().filter(edtSearchIndividual.getText().toString().trim());
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Sets the activity's navigation title to the chat string through HomeActivity's static
        // method once the view exists.
        HomeActivity.setNavigationTitle(getActivity().getResources().getString(R.string.mychat), false, false);
    }

    /**
     * Posts user_id and the current time in whole seconds to the chat-list endpoint, then parses
     * the reply into MyChatListModel. Both callbacks hide the progress indicator shown before the
     * call, so each request clears it exactly once, whether it succeeds or fails.
     */
    private void getMyChatList(String user_id) {
        // Integer division drops the milliseconds; for example, 1234567 ms becomes "1234".
        String currentTimeStamp = Long.toString(System.currentTimeMillis() / 1000);
        AndroidNetworking.post(Constants.BASE_URL + Constants.CHATLIST)
                .addBodyParameter("user_id", user_id)
                .addBodyParameter("noti_timestamp", currentTimeStamp)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(MyChatListModel.class, new ParsedRequestListener<MyChatListModel>() {
                    @Override
                    public void onResponse(MyChatListModel myChatListModel) {

                        //dismiss progress bar
                        common_methods.hideProgress();

                        // Only a status string equal to "200", ignoring case, counts as success;
                        // any other status leads to the same no-data view as a failed request.
                        if (myChatListModel.getStatus().equalsIgnoreCase("200")) {
                            edtSearchIndividual.setVisibility(View.VISIBLE);
                            rvMyChats.setVisibility(View.VISIBLE);
                            relTxtNoData.setVisibility(View.GONE);
                            // The stored user id goes to the adapter along with the list data; the
                            // new adapter replaces any earlier one, so the search box always
                            // filters the latest list.
                            myChatAdapter = new MyChatAdapter(getActivity(), myChatListModel.getData(), userId);
                            rvMyChats.setAdapter(myChatAdapter);
                        } else {
                            edtSearchIndividual.setVisibility(View.GONE);
                            rvMyChats.setVisibility(View.GONE);
                            relTxtNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        //dismiss progress bar
                        common_methods.hideProgress();
                        // Network and parse failures end here and show the no-data panel in place
                        // of the list and search box.
                        edtSearchIndividual.setVisibility(View.GONE);
                        rvMyChats.setVisibility(View.GONE);
                        relTxtNoData.setVisibility(View.VISIBLE);
                    }
                });
    }
}
