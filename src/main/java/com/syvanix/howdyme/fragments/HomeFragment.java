/*
 * Shows nearby people and businesses in two switchable lists, both fed by one server request.
 * onCreateView binds the views, wires clicks, search fields and pull to refresh, then asks for
 * location permission. Each location fix, refresh, surprise tap or OK result for request code 9
 * calls getUserList, whose answer is split by profile type into two new adapters. The search
 * watchers read those adapter fields, so they filter whichever adapters the latest answer built.
 * The chosen tab is kept in the static HomeActivity.FilterType, so it survives the fragment being
 * recreated.
 */
package com.syvanix.howdyme.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.syvanix.howdyme.adapters.BusinessAdapter;
import com.syvanix.howdyme.adapters.IndividualAdapter;
import com.syvanix.howdyme.models.UserListModel;
import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.Constants;
import com.syvanix.howdyme.utils.MyApplication;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.util.ArrayList;

/**
 * Nearby individuals and businesses in two tabs, each with search and pull to refresh.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, OnLocationUpdatedListener {

    /**
     * Request code for the location permission prompt; onRequestPermissionsResult acts only when
     * it sees this value.
     */
    static final int REQUEST_LOCATION = 1003;

    @BindView(R.id.edtSearchBusiness)
    AppCompatEditText edtSearchBusiness;
    @BindView(R.id.edtSearchIndividual)
    AppCompatEditText edtSearchIndividual;
    @BindView(R.id.txtBusiness)
    AppCompatTextView txtBusiness;
    @BindView(R.id.txtNoDataBusiness)
    AppCompatTextView txtNoDataBusiness;
    @BindView(R.id.txtNoDataIndividual)
    AppCompatTextView txtNoDataIndividual;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.txtIndividual)
    AppCompatTextView txtIndividual;
    @BindView(R.id.rlIndividual)
    LinearLayout rlIndividual;
    @BindView(R.id.rlBusiness)
    LinearLayout rlBusiness;
    @BindView(R.id.rvIndividual)
    RecyclerView rvIndividual;
    @BindView(R.id.rvBusiness)
    RecyclerView rvBusiness;
    @BindView(R.id.swpIndividual)
    SwipeRefreshLayout swpIndividual;
    @BindView(R.id.swpBusiness)
    SwipeRefreshLayout swpBusiness;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_chat)
    LinearLayout ll_chat;
    @BindView(R.id.ll_news)
    LinearLayout ll_news;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_chat)
    ImageView iv_chat;
    @BindView(R.id.iv_news)
    ImageView iv_news;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_chat)
    TextView tv_chat;
    @BindView(R.id.tv_news)
    TextView tv_news;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.btnSurprise)
    AppCompatButton btnSurprise;
    @BindView(R.id.btnIam)
    AppCompatButton btnIam;

    /**
     * Built in onCreateView; this instance shows and hides the progress dialog and checks the
     * connection.
     */
    Common_methods common_methods;
    /**
     * Signed-in user's id from preferences, sent with every list request; empty if none was saved.
     */
    private String userId = "";
    /**
     * Last location fix as decimal strings; both stay empty until onLocationUpdated runs, and
     * empty values are still sent to the server.
     */
    private String lati = "", longi = "";
    /**
     * Null until the first answer arrives, since even a non-200 answer builds empty adapters; each
     * later answer replaces them.
     */
    private IndividualAdapter individualAdapter;
    private BusinessAdapter businessAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        // HomeActivity exposes its toolbar views as statics; this screen shows the filter icon and
        // hides the clear button.
        HomeActivity.ivToolbarFilter.setVisibility(View.VISIBLE);
        HomeActivity.tvClear.setVisibility(View.GONE);
        HomeActivity.setNavigationTitle(getActivity().getResources().getString(R.string.home), true, false);

        // Turns on automatic screen tracking and exception reporting on the app-wide analytics
        // tracker.
        Tracker mTracker = ((MyApplication) getActivity().getApplication()).getDefaultTracker();
        mTracker.enableAutoActivityTracking(true);
        mTracker.enableExceptionReporting(true);

        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Constants.PREFNAME, Context.MODE_PRIVATE);
        userId = pref.getString(Constants.PREFUSERID, "");
        common_methods = new Common_methods(getActivity());

        rvIndividual.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvBusiness.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Highlights the home item of the bottom bar, since this fragment is the home screen.
        tv_home.setTextColor(getResources().getColor(R.color.bottom));
        iv_home.setImageResource(R.mipmap.home);

        // ll_home is left out of this array, so tapping the home item while on this screen does
        // nothing.
        for (View clickable : new View[]{txtIndividual, txtBusiness, btnIam, btnSurprise, ll_chat, ll_news, ll_share}) {
            clickable.setOnClickListener(this);
        }
        // One listener serves both swipe layouts: a pull on either reloads both lists, and the
        // response stops the spinner on both.
        SwipeRefreshLayout.OnRefreshListener refresh = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUserList("");
            }
        };
        swpIndividual.setOnRefreshListener(refresh);
        swpBusiness.setOnRefreshListener(refresh);
        // true ties the field to the individual list, false to the business list.
        search(edtSearchIndividual, true);
        search(edtSearchBusiness, false);
        // FilterType true means the business tab was last shown; for example, false gives
        // showIndividual(true), which opens the individuals tab.
        showIndividual(!HomeActivity.FilterType);

        // With the permission already granted, tracking starts now; otherwise the answer arrives
        // in onRequestPermissionsResult, and a denial leaves lati and longi empty.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
        // a known place answers at once and loads the lists; without one they load now and again
        // when a place comes
        if (lati.equals("") && common_methods.isInternetOn()) {
            // The dialog is closed in either callback of getUserList.
            common_methods.showProgress();
            getUserList("");
        }
        return view;
    }

    // each search field narrows its own list through the adapter's filter, as MyChatFragment does
    private void search(final AppCompatEditText field, final boolean individual) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter is looked up at each change rather than captured once, because
                // getUserList swaps in new adapters after every answer; before the first answer it
                // is null and typing does nothing.
                Filterable adapter = individual ? individualAdapter : businessAdapter;
                if (adapter != null) {
                    // The filter gets the trimmed text, so leading or trailing spaces don't change
                    // the match.
                    adapter.getFilter().filter(field.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Shows one tab's panel and hides the other, colours both tab labels to match, and stores the
     * choice inverted in FilterType, where true means businesses.
     */
    private void showIndividual(boolean individual) {
        HomeActivity.FilterType = !individual;
        rlIndividual.setVisibility(individual ? View.VISIBLE : View.GONE);
        rlBusiness.setVisibility(individual ? View.GONE : View.VISIBLE);
        txtIndividual.setBackgroundColor(getResources().getColor(individual ? R.color.colorPrimary : R.color.tab_unselected));
        txtBusiness.setBackgroundColor(getResources().getColor(individual ? R.color.tab_unselected : R.color.colorPrimary));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtIndividual:
                showIndividual(true);
                break;
            case R.id.txtBusiness:
                showIndividual(false);
                break;
            case R.id.btnIam:
                ((HomeActivity) getActivity()).openProfile();
                break;
            case R.id.btnSurprise:
                // Same request as a refresh, but with ALL_SEARCH set to "1" instead of empty.
                common_methods.showProgress();
                getUserList("1");
                break;
            case R.id.ll_chat:
                replace(new MyChatFragment());
                break;
            case R.id.ll_news:
                replace(new NewsFragment());
                break;
            case R.id.ll_share:
                // A plain-text ACTION_SEND intent, wrapped in a chooser so the user picks the app
                // to share with.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_TEXT, "\n\nHowdyMe, Worlds first App which lets you to connect and chat with Nearby people and businesses. Download now\n\nhttp://link.example/app");
                startActivity(Intent.createChooser(intent, "Share via"));
                break;
        }
    }

    /**
     * Swaps the given fragment into view_container; no back stack entry is added, so back does not
     * return to this screen.
     */
    private void replace(Fragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.view_container, fragment);
        ft.commit();
    }

    /**
     * Requests fixes through Google Play Services, with a check of the device location settings
     * turned on.
     */
    private void startLocation() {
        LocationGooglePlayServicesProvider provider = new LocationGooglePlayServicesProvider();
        provider.setCheckLocationSettings(true);
        new SmartLocation.Builder(getActivity()).logging(true).build().location(provider).start(this);
    }

    @Override
    public void onLocationUpdated(Location location) {
        // Asks SmartLocation to stop updates before this fix is used.
        SmartLocation.with(getActivity()).location().stop();
        lati = String.valueOf(location.getLatitude());
        longi = String.valueOf(location.getLongitude());
        // The city name goes into the toolbar only when geocoding returns an address that has a
        // locality; otherwise the old text stays.
        Address address = Common_methods.getAddress(getActivity(), location.getLatitude(), location.getLongitude());
        if (address != null && address.getLocality() != null) {
            HomeActivity.ivtoolbarCity.setText(address.getLocality());
        }
        // Reloads with the new coordinates, but without the progress dialog.
        getUserList("");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked because a single permission was asked for; a denial
        // does nothing more.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            common_methods.showProgress();
            getUserList("");
        }
    }

    /**
     * Posts the user's id, the coordinates, the filter values read from Constants at call time,
     * and allSearch, then fills both lists from the parsed answer. Both callbacks close the
     * progress dialog and stop both refresh spinners, so every caller can count on those ending.
     */
    private void getUserList(String allSearch) {
        AndroidNetworking.post(Constants.BASE_URL + Constants.USERLIST)
                .addBodyParameter(Constants.USERID, userId)
                .addBodyParameter(Constants.LATITUDE, lati)
                .addBodyParameter(Constants.LONGTITUDE, longi)
                .addBodyParameter(Constants.GENDER, Constants.GENDER_CONST)
                .addBodyParameter(Constants.AGE_FROM, Constants.AGE_FROM_CONST)
                .addBodyParameter(Constants.AGE_TO, Constants.AGE_TO_CONST)
                .addBodyParameter(Constants.HOBBIES, Constants.INTEREST_CONST)
                .addBodyParameter(Constants.RELATION, Constants.RELATION_CONST)
                .addBodyParameter(Constants.VERIFIED, Constants.VERIFIED_CONST)
                .addBodyParameter(Constants.FIl_CATEGORY, Constants.BUSINESS_CATEGORY_CONST)
                .addBodyParameter(Constants.ALL_SEARCH, allSearch)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(UserListModel.class, new ParsedRequestListener<UserListModel>() {
                    @Override
                    public void onResponse(UserListModel response) {
                        common_methods.hideProgress();
                        swpIndividual.setRefreshing(false);
                        swpBusiness.setRefreshing(false);
                        // The lists start empty, so a status other than "200" ends with both lists
                        // empty and both no-data labels shown.
                        ArrayList<UserListModel.Data> individuals = new ArrayList<>();
                        ArrayList<UserListModel.Data> businesses = new ArrayList<>();
                        if (response.getStatus().equalsIgnoreCase("200")) {
                            for (UserListModel.Data user : response.getData()) {
                                (user.getProfile_type().equals("2") ? businesses : individuals).add(user);
                            }
                        }
                        // New adapters are built on each answer and stored in the fields the
                        // search watchers read; only the business adapter also gets the
                        // coordinates.
                        individualAdapter = new IndividualAdapter(common_methods, getActivity(), individuals, userId);
                        rvIndividual.setAdapter(individualAdapter);
                        txtNoDataIndividual.setVisibility(individuals.isEmpty() ? View.VISIBLE : View.GONE);
                        businessAdapter = new BusinessAdapter(common_methods, getActivity(), businesses, userId, lati, longi);
                        rvBusiness.setAdapter(businessAdapter);
                        txtNoDataBusiness.setVisibility(businesses.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {
                        common_methods.hideProgress();
                        swpIndividual.setRefreshing(false);
                        swpBusiness.setRefreshing(false);
                        // On failure both no-data labels show, while the recycler views keep
                        // whatever adapters they already had.
                        txtNoDataIndividual.setVisibility(View.VISIBLE);
                        txtNoDataBusiness.setVisibility(View.VISIBLE);
                    }
                });
    }
}
