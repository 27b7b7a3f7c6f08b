/*
 * Shows the signed-in user's profile and lets them edit it, in one of two layouts (business or
 * individual) chosen by the server's profile_type. On creation it loads the master lists for
 * relationships, categories and interest types, and only after they arrive does it fetch the
 * profile, so stored values can be matched to spinner positions. The toolbar edit icon unlocks the
 * fields. Save validates them, then starts location updates; the first non-null fix sends a
 * multipart update carrying the picked image file and the coordinates. Camera and gallery results
 * write a JPEG to external storage and set the bitmap that Save requires, while the availability
 * switch posts one setting flag at once.
 */
package com.syvanix.howdyme.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.Tracker;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.activities.HomeActivity;
import com.syvanix.howdyme.models.MasterModel;
import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.MyApplication;
import com.syvanix.howdyme.utils.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the date fields, both images, Save and Verify, and as the
 * location listener, so startLocation can hand `this` to the location library.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener, OnLocationUpdatedListener {

    /**
     * The root layout is also the anchor for every snackbar that showSnackBar raises.
     */
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.profile_image)
    CircleImageView profile_image;
    @BindView(R.id.edtFullName)
    AppCompatEditText edtFullName;
    @BindView(R.id.spnBusiness)
    AppCompatSpinner spnBusiness;
    /**
     * A single radio button whose text getUserProfile sets to Male or Female from the gender code;
     * it is a label rather than a choice the user makes.
     */
    @BindView(R.id.rdbtnMale)
    RadioButton rdbtnMale;
    @BindView(R.id.edtDateofBirth)
    AppCompatEditText edtDateofBirth;
    @BindView(R.id.edtEstablishmentDate)
    AppCompatEditText edtEstablishmentDate;
    @BindView(R.id.spnInterest)
    AppCompatSpinner spnInterest;
    @BindView(R.id.edtUserName)
    AppCompatEditText edtUserName;
    @BindView(R.id.edtAboutMe)
    AppCompatEditText edtAboutMe;

    @BindView(R.id.spRelation)
    AppCompatSpinner spRelation;
    @BindView(R.id.spnCategory)
    AppCompatSpinner spnCategory;
    @BindView(R.id.edtPhoneNumber)
    AppCompatEditText edtPhoneNumber;
    @BindView(R.id.edtEmailId)
    AppCompatEditText edtEmailId;
    @BindView(R.id.edtAddress)
    AppCompatEditText edtAddress;
    @BindView(R.id.btnShare)
    AppCompatButton btnShare;
    @BindView(R.id.btnSave)
    AppCompatButton btnSave;
    @BindView(R.id.llRelation)
    LinearLayout llRelation;
    @BindView(R.id.llInterest)
    LinearLayout llInterest;
    @BindView(R.id.business_image)
    CircleImageView business_image;
    @BindView(R.id.txtGender)
    AppCompatTextView txtGender;
    @BindView(R.id.llCategory)
    LinearLayout llCategory;
    @BindView(R.id.edtBusinessName)
    AppCompatEditText edtBusinessName;
    @BindView(R.id.txtBusinessType)
    AppCompatTextView txtBusinessType;
    @BindView(R.id.llBusiness)
    LinearLayout llBusiness;
    @BindView(R.id.txtCategory)
    AppCompatTextView txtCategory;
    @BindView(R.id.txtAddress)
    AppCompatTextView txtAddress;
    /**
     * In business profiles the two labels read Open and Close, and in individual profiles
     * Available and Away; toggling it posts the matching flag through editSetting.
     */
    @BindView(R.id.switch1)
    SwitchCompat switch1;
    @BindView(R.id.tv_on)
    TextView tvOn;
    @BindView(R.id.tv_off)
    TextView tvOff;
    @BindView(R.id.btnVerify)
    AppCompatButton btnVerify;
    @BindView(R.id.txtHobbies)
    AppCompatTextView txtHobbies;
    @BindView(R.id.txtRelation)
    AppCompatTextView txtRelation;

    /**
     * Both date pickers share this calendar; each pick overwrites it, so either picker opens on
     * the date last chosen in either field, or on today before any pick.
     */
    final Calendar myCalendar = Calendar.getInstance();

    /**
     * getMasterList appends to this list and the next two in server order, and getUserProfile
     * searches them case-insensitively for saved values, so they must be filled before the profile
     * is shown.
     */
    ArrayList<String> relationshipList = new ArrayList<>();
    ArrayList<String> categoryList = new ArrayList<>();
    ArrayList<String> interestList = new ArrayList<>();
    /**
     * Filled in onCreateView with seven fixed labels; both the business_type sent by editProfile
     * and the one matched in getUserProfile are these exact strings.
     */
    ArrayList<String> businesstypeList = new ArrayList<>();

    Common_methods common_methods;

    /**
     * onActivityResult routes results by these codes: 1001 goes to the camera handler and 1002 to
     * the gallery handler.
     */
    static final int REQUEST_TAKE_PHOTO = 1001;
    static final int REQUEST_GALLERY_PHOTO = 1002;
    private Uri imageUri;
    /**
     * Holds the JPEG written by the last camera or gallery pick; editProfile uploads this file as
     * the "photo" part.
     */
    public File destination;
    /**
     * Save refuses to go on while this is null; the gallery handler leaves it null when decoding
     * or writing the file fails.
     */
    public Bitmap capturedBitMap;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * profileType holds "1" or "2" as returned by the server and stays null until the profile
     * loads, so toggling the switch before then posts nothing.
     */
    String deviceId, phoneNumber = "", profileType;
    /**
     * Read once from the "userid" preference; it identifies the user in every request and ends the
     * shared profile link.
     */
    private String prefUserId = "";

    /**
     * Set only by getUserProfile; it picks the validation branch on Save, the image view that
     * receives a picked photo, and whether business_type and category are sent.
     */
    private boolean isBusinessSelected = false, fromCamera = false;
    /**
     * Both stay empty until the first location fix, so an editSetting call made before any Save
     * sends empty coordinates.
     */
    String lati = "", longi = "";

    /**
     * Kept in a field so onActivityResult can forward results to the provider that startLocation
     * created.
     */
    private LocationGooglePlayServicesProvider provider;
    /**
     * An empty value keeps the username field editable in edit mode; once the server returns a
     * name the field stays locked.
     */
    String userName = "";

    @SuppressLint("HardwareIds")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before any annotated view field is touched, because every field
        // stays null until this call.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        // The filter and clear controls are static views owned by the hosting activity, and this
        // screen hides them while it is shown.
        HomeActivity.ivToolbarFilter.setVisibility(View.GONE);
        HomeActivity.tvClear.setVisibility(View.GONE);
        HomeActivity.setNavigationTitle(getActivity().getResources().getString(R.string.profile), false, true);
        // The tracker comes from the application object, so the activity must belong to
        // MyApplication or the cast fails.
        Tracker t = ((MyApplication) getActivity().getApplication()).getDefaultTracker();
        t.enableAutoActivityTracking(true);
        t.enableExceptionReporting(true);
        // The secure Android ID is sent as device_id with each profile update.
        deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        pref = getActivity().getApplicationContext().getSharedPreferences("SYVANIXPref", Context.MODE_PRIVATE);
        // The editor is kept so that a successful save can write the session values back to these
        // preferences.
        editor = pref.edit();
        prefUserId = pref.getString("userid", "");
        common_methods = new Common_methods(getActivity());

        // Fixed business-type options; the server's business_type must equal one of them, ignoring
        // case, to be preselected.
        businesstypeList.add("Sole Proprietorship");
        businesstypeList.add("Limited Liability");
        businesstypeList.add("Partnership LLP");
        businesstypeList.add("One Person Pvt Limited (OPC)");
        businesstypeList.add("Private Limited Company");
        businesstypeList.add("Nidhi Company");
        businesstypeList.add("Limited Company");

        // Copies the picked day into the shared calendar, then writes it into the birth-date field
        // as dd/MM/yyyy.
        dateofBirth = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabelForDOB();
            }
        };

        // Same as the birth-date listener, except that the formatted result goes into the
        // establishment-date field.
        dateofEstablishment = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabelForEstablishMentDate();
            }
        };
        // Binds the spinner to the still-empty category list; getMasterList later sets a fresh
        // adapter over the filled list.
        spnCategory.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, categoryList));

        // The spinners start disabled so the profile is read-only until the toolbar edit icon is
        // tapped.
        spnCategory.setEnabled(false);
        spnInterest.setEnabled(false);
        spRelation.setEnabled(false);

        edtDateofBirth.setOnClickListener(this);
        edtEstablishmentDate.setOnClickListener(this);
        business_image.setOnClickListener(this);
        profile_image.setOnClickListener(this);
        // Disabling both images stops a tap from opening the image picker outside edit mode.
        profile_image.setEnabled(false);
        business_image.setEnabled(false);
        edtAboutMe.setEnabled(false);
        edtAddress.setEnabled(false);
        // Offline, the master lists are never requested, and therefore the profile is never
        // fetched either.
        if (common_methods.isInternetOn()) {
            getMasterList();
        }

        // Edit mode unlocks the editable fields and swaps Verify for Save, but the person and
        // business names stay locked.
        HomeActivity.ivToolbarEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtFullName.setEnabled(false);
                edtBusinessName.setEnabled(false);
                edtAddress.setEnabled(true);
                edtEmailId.setEnabled(true);
                spRelation.setEnabled(true);
                spnCategory.setEnabled(true);
                spnInterest.setEnabled(true);
                profile_image.setEnabled(true);
                business_image.setEnabled(true);
                edtAboutMe.setEnabled(true);
                btnSave.setVisibility(View.VISIBLE);
                btnVerify.setVisibility(View.GONE);
                // For example, a server username of "abc" keeps the field locked, while an empty
                // one lets the user choose a name now.
                if (!userName.equals("")) {
                    edtUserName.setEnabled(false);
                } else {
                    edtUserName.setEnabled(true);
                }
            }
        });

        btnSave.setOnClickListener(this);
        btnVerify.setOnClickListener(this);

        // In a business profile ("2") the switch posts is_business, and in an individual profile
        // ("1") it posts is_individual, each as "1" or "0"; any other type, null included, posts
        // nothing.
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // getUserProfile assigns profileType before it calls setChecked, so a switch state
                // change caused by loading the profile also posts the flag.
                if ("2".equals(profileType)) {
                    if (isChecked) {
                        // checked
                        editSetting("is_business", "1");
                    } else {
                        // not checked
                        editSetting("is_business", "0");
                    }
                } else if ("1".equals(profileType)) {
                    if (isChecked) {
                        // checked
                        editSetting("is_individual", "1");
                    } else {
                        // not checked
                        editSetting("is_individual", "0");
                    }
                }
            }
        });


        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareProfile();
            }
        });

        return view;
    }

    /**
     * Shares a plain-text invitation through the system chooser; the text ends with a profile link
     * formed by appending prefUserId.
     */
    private void shareProfile() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The flag clears the share target from this task when the task is reset from the
        // launcher, so the user comes back to the app.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "HowdyMe Profile");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "HowdyMe, Worlds first App which lets you to connect and chat with Nearby people and businesses. Download now" +
                "\n\n" + "http://links.chatapp.example/app" +
                "\n" + "To chat with me click my profile link." +
                "\nhttps://chatapp.example/chat=" + prefUserId);

        startActivity(Intent.createChooser(sendIntent, "Share Profile!"));
    }

    /**
     * Posts with no body parameters and parses the reply into MasterModel; a reply whose status is
     * not "200" leaves the lists empty and the profile unloaded.
     */
    private void getMasterList() {
        AndroidNetworking.post(Constants.BASE_URL + Constants.MASTER)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(MasterModel.class, new ParsedRequestListener<MasterModel>() {
                    @Override
                    public void onResponse(MasterModel response) {
                        common_methods.hideProgress();
                        // The reply can arrive after the fragment has left its activity; without
                        // this guard getActivity() would be null when the adapters are built.
                        if (!isAdded()) return;
                        if (response.getStatus().equalsIgnoreCase("200")) {
                            // Only the display name of each relationship, category and type entry
                            // is kept, in server order, so list positions match spinner positions.
                            for (int i = 0; i < response.getRelationship().size(); i++) {
                                relationshipList.add(response.getRelationship().get(i).getRelation_name());
                            }

                            for (int i = 0; i < response.getCategory().size(); i++) {
                                categoryList.add(response.getCategory().get(i).getCategory_name());
                            }

                            for (int i = 0; i < response.getType_master().size(); i++) {
                                interestList.add(response.getType_master().get(i).getType_name());
                            }
                            // Each spinner gets a new adapter over its filled list; the
                            // business-type spinner gets its adapter here as well, even though its
                            // list is fixed.
                            spRelation.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, relationshipList));
                            spnCategory.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, categoryList));
                            spnInterest.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, interestList));
                            spnBusiness.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, businesstypeList));
                            // Fetching the profile only after the lists are in place ensures that
                            // getUserProfile can find saved values among the spinner entries.
                            if (common_methods.isInternetOn()) {
                                common_methods.showProgress();
                                getUserProfile(prefUserId);
                            }
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        common_methods.hideProgress();
                    }
                });
    }

    /**
     * Posts the user id, the last stored coordinates and one field/value pair. For example,
     * switching on a business profile sends is_business=1 along with whatever lati and longi hold.
     */
    private void editSetting(String field, String value) {
        AndroidNetworking.post(Constants.BASE_URL + Constants.EDIT_SETTING)
                .addBodyParameter("user_id", prefUserId)
                .addBodyParameter("latitude", lati)
                .addBodyParameter("longitude", longi)
                .addBodyParameter(field, value)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!isAdded()) return;
                        try {
                            // A status other than "200" shows the server's own message; a reply
                            // missing "status" or "message" ends in the JSONException branch and
                            // shows no dialog.
                            if (response.getString("status").equalsIgnoreCase("200")) {
                                common_methods.hideProgress();
                            } else {
                                common_methods.hideProgress();
                                common_methods.shoAlertDialog(getActivity(), response.getString("message"), getResources().getString(R.string.error));
                            }
                        } catch (JSONException e) {
                            common_methods.hideProgress();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        common_methods.hideProgress();
                        if (!isAdded()) return;
                        common_methods.shoAlertDialog(getActivity(), getResources().getString(R.string.somethingwentwrong), getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * The parameter shadows the field of the same name; callers pass the field, so both hold the
     * same id.
     */
    private void getUserProfile(String prefUserId) {
        AndroidNetworking.post(Constants.BASE_URL + Constants.GETPROFILE)
                .addBodyParameter("user_id", prefUserId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Returns before touching any view when the fragment is no longer
                        // attached, because views and resources are unusable then.
                        if (!isAdded()) return;
                        try {
                            if (response.getString("status").equalsIgnoreCase("200")) {
                                common_methods.hideProgress();
                                if (response.has("data")) {
                                    // The data value is read through getString and parsed again,
                                    // which works whether the server sends it as a nested object
                                    // or as a JSON string.
                                    JSONObject data = new JSONObject(response.getString("data"));
                                    // Each getString here throws if its key is missing, which
                                    // skips all the view updates below through the catch; only
                                    // is_individual uses optString and falls back to "".
                                    profileType = data.getString("profile_type");
                                    userName = data.getString("user_name");
                                    String ind_name = data.getString("individual_name");
                                    String busi_name = data.getString("business_name");
                                    String photo = data.getString("photo");
                                    String phone_no = data.getString("phone_no");
                                    String gender = data.getString("gender");
                                    String hobbies = data.getString("hobbies");
                                    String business_type = data.getString("business_type");
                                    String business_date = data.getString("business_date");
                                    String dob = data.getString("dob");
                                    String address = data.getString("address");
                                    String about = data.getString("about");
                                    String email = data.getString("email");
                                    String relation_name = data.getString("relation_name");
                                    String category = data.getString("category");
                                    String doc_verify = data.getString("doc_verify");
                                    String is_business = data.getString("is_business");
                                    String is_individual = data.optString("is_individual");
                                    edtPhoneNumber.setText(phone_no);
                                    edtUserName.setText(userName);
                                    // A "2" switches to the business layout by hiding every
                                    // individual-only view and showing every business view; any
                                    // other value takes the individual layout.
                                    if (profileType.equalsIgnoreCase("2")) {
                                        tvOn.setText("Open");
                                        tvOff.setText("Close");
                                        isBusinessSelected = true;
                                        profile_image.setVisibility(View.GONE);
                                        edtFullName.setVisibility(View.GONE);
                                        txtGender.setVisibility(View.GONE);
                                        rdbtnMale.setVisibility(View.GONE);
                                        edtDateofBirth.setVisibility(View.GONE);
                                        llInterest.setVisibility(View.GONE);
                                        llRelation.setVisibility(View.GONE);
                                        txtHobbies.setVisibility(View.GONE);
                                        txtRelation.setVisibility(View.GONE);


                                        txtCategory.setVisibility(View.VISIBLE);
                                        txtAddress.setVisibility(View.VISIBLE);
                                        business_image.setVisibility(View.VISIBLE);
                                        edtBusinessName.setVisibility(View.VISIBLE);
                                        llCategory.setVisibility(View.VISIBLE);
                                        llBusiness.setVisibility(View.VISIBLE);
                                        edtEstablishmentDate.setVisibility(View.VISIBLE);
                                        edtAddress.setVisibility(View.VISIBLE);
                                        edtAboutMe.setVisibility(View.VISIBLE);

                                        // Glide shows the launcher icon until the photo URL loads,
                                        // and dontAnimate avoids the crossfade on the circular
                                        // view.
                                        Glide.with(getActivity()).load(photo).placeholder(R.mipmap.ic_launcher_round)
                                                .dontAnimate().into(business_image);
                                        edtBusinessName.setText(busi_name);
                                        // With no match, the business-type spinner keeps its
                                        // current selection, which is the first entry on a fresh
                                        // adapter.
                                        for (int i = 0; i < businesstypeList.size(); i++) {
                                            if (business_type.equalsIgnoreCase(businesstypeList.get(i))) {
                                                spnBusiness.setSelection(i);
                                                break;
                                            }
                                        }
                                        // falls back to the first entry when the category is not found
                                        int categoryIndex = 0;
                                        for (int i = 0; i < categoryList.size(); i++) {
                                            if (category.equalsIgnoreCase(categoryList.get(i))) {
                                                categoryIndex = i;
                                                break;
                                            }
                                        }
                                        spnCategory.setSelection(categoryIndex);
                                        // The server sends yyyy-MM-dd and the field shows
                                        // dd/MM/yyyy; an empty or unparseable value leaves the
                                        // field empty.
                                        edtEstablishmentDate.setText(convertDisplayDateFormat(business_date));
                                        edtAddress.setText(address);
                                        edtAboutMe.setText(about);
                                        edtEmailId.setText(email);
                                        // Only the exact string "1" checks the switch; "0", an
                                        // empty string or any other value leaves it off.
                                        if (is_business.equals("1")) {
                                            switch1.setChecked(true);
                                        } else {
                                            switch1.setChecked(false);
                                        }
                                    } else {
                                        // The individual layout shows the person-only views and
                                        // hides the business ones, but it keeps About visible here
                                        // too.
                                        tvOn.setText("Available");
                                        tvOff.setText("Away");
                                        isBusinessSelected = false;
                                        profile_image.setVisibility(View.VISIBLE);
                                        edtFullName.setVisibility(View.VISIBLE);
                                        txtGender.setVisibility(View.VISIBLE);
                                        rdbtnMale.setVisibility(View.VISIBLE);
                                        edtDateofBirth.setVisibility(View.VISIBLE);
                                        llInterest.setVisibility(View.VISIBLE);
                                        llRelation.setVisibility(View.VISIBLE);
                                        txtRelation.setVisibility(View.VISIBLE);
                                        txtHobbies.setVisibility(View.VISIBLE);
                                        edtFullName.setText(ind_name);
                                        // The birth date is converted from yyyy-MM-dd to
                                        // dd/MM/yyyy in the same way as the business date.
                                        edtDateofBirth.setText(convertDisplayDateFormat(dob));
                                        // Interest and relation fall back to the first entry when
                                        // the saved text matches nothing, just as category does
                                        // above.
                                        int interestIndex = 0;
                                        for (int i = 0; i < interestList.size(); i++) {
                                            if (hobbies.equalsIgnoreCase(interestList.get(i))) {
                                                interestIndex = i;
                                                break;
                                            }
                                        }
                                        spnInterest.setSelection(interestIndex);

                                        int relationIndex = 0;
                                        for (int i = 0; i < relationshipList.size(); i++) {
                                            if (relation_name.equalsIgnoreCase(relationshipList.get(i))) {
                                                relationIndex = i;
                                                break;
                                            }
                                        }
                                        spRelation.setSelection(relationIndex);
                                        edtEmailId.setText(email);
                                        edtAboutMe.setText(about);
                                        // Gender "1" labels the radio button Male; every other
                                        // code, empty included, labels it Female.
                                        if (gender.equalsIgnoreCase("1")) {
                                            rdbtnMale.setText("Male");
                                        } else {
                                            rdbtnMale.setText("Female");

                                        }
                                        Glide.with(getActivity()).load(photo).placeholder(R.mipmap.ic_launcher_round)
                                                .dontAnimate().into(profile_image);
                                        txtCategory.setVisibility(View.GONE);
                                        txtAddress.setVisibility(View.GONE);
                                        business_image.setVisibility(View.GONE);
                                        edtBusinessName.setVisibility(View.GONE);
                                        llCategory.setVisibility(View.GONE);
                                        edtEstablishmentDate.setVisibility(View.GONE);
                                        edtAddress.setVisibility(View.GONE);
                                        edtAboutMe.setVisibility(View.VISIBLE);

                                        // is_individual came from optString, so a reply without
                                        // that key arrives as "" and leaves the switch off.
                                        if (is_individual.equals("1")) {
                                            switch1.setChecked(true);
                                        } else {
                                            switch1.setChecked(false);
                                        }
                                    }
                                }
                            } else {
                                // A non-200 status shows the server's message in an error dialog;
                                // the status check runs before the attached check, so the guard
                                // above already applies.
                                common_methods.hideProgress();
                                common_methods.shoAlertDialog(getActivity(), response.getString("message"), getResources().getString(R.string.error));
                            }
                        } catch (JSONException e) {
                            common_methods.hideProgress();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        common_methods.hideProgress();
                        if (!isAdded()) return;
                        common_methods.shoAlertDialog(getActivity(), getResources().getString(R.string.somethingwentwrong), getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * The fixed US locale keeps the digits ASCII whatever the device language, so the saved text
     * stays in the dd/MM/yyyy form that convertDateFormat parses.
     */
    private void updateLabelForDOB() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edtDateofBirth.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateLabelForEstablishMentDate() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edtEstablishmentDate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Both date listeners are declared here but assigned in onCreateView, before any click can
     * reach onClick.
     */
    private DatePickerDialog.OnDateSetListener dateofBirth;
    private DatePickerDialog.OnDateSetListener dateofEstablishment;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.profile_image:
                selectImage();
                break;

            case R.id.edtDateofBirth:
                // The picker opens on the date held in the shared calendar; month indices run from
                // 0, matching Calendar.MONTH.
                new DatePickerDialog(getActivity(), dateofBirth, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.edtEstablishmentDate:
                new DatePickerDialog(getActivity(), dateofEstablishment, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;


            // Business profiles need a name, an image, an establishment date, an address and
            // About, checked in that order; only the first failure is reported.
            case R.id.btnSave:
                if (isBusinessSelected) {
                    if (TextUtils.isEmpty(edtBusinessName.getText().toString().trim())) {
                        showSnackBar(getResources().getString(R.string.enterbusinessname));
                    } else if (capturedBitMap == null) {
                        showSnackBar("Please select image");
                    } else if (TextUtils.isEmpty(edtEstablishmentDate.getText().toString().trim())) {
                        showSnackBar(getResources().getString(R.string.errordate));
                    } else if (TextUtils.isEmpty(edtAddress.getText().toString().trim())) {
                        showSnackBar(getResources().getString(R.string.erroraddress));
                    } else if (TextUtils.isEmpty(edtAboutMe.getText().toString().trim())) {
                        showSnackBar(getResources().getString(R.string.hintabout));
                    } else if (edtEmailId.getText().toString().equalsIgnoreCase("")) {
                        // Passing validation does not save yet; it starts location, and
                        // editProfile runs only when a fix arrives.
                        startLocation();
                    } else if (isValidEmail(edtEmailId.getText().toString().trim())) {
                        startLocation();
                    } else {
                        showSnackBar(getResources().getString(R.string.validateEmail));
                    }

                } else {
                    // Individual profiles need a full name, an image, a birth date and About, in
                    // that order; address is not required in this branch.
                    if (TextUtils.isEmpty(edtFullName.getText().toString().trim())) {
                        showSnackBar(getResources().getString(R.string.enterfullname));
                    } else if (capturedBitMap == null) {
                        showSnackBar("Please select image");
                    } else if (TextUtils.isEmpty(edtDateofBirth.getText().toString().trim())) {
                        showSnackBar(getResources().getString(R.string.enterdob));
                    } else if (TextUtils.isEmpty(edtAboutMe.getText().toString().trim())) {
                        showSnackBar(getResources().getString(R.string.hintabout));
                    } else if (edtEmailId.getText().toString().equalsIgnoreCase("")) {
                        startLocation();
                    } else if (isValidEmail(edtEmailId.getText().toString().trim())) {
                        startLocation();
                    } else {
                        showSnackBar(getResources().getString(R.string.validateEmail));
                    }
                }
                break;

            case R.id.btnVerify:
                // Verify replaces the container's fragment with no back-stack entry, so Back does
                // not return to this profile screen.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.view_container, new VerifyFragment());
                fragmentTransaction.commit();
                break;
            case R.id.business_image:
                selectImage();
                break;
        }
    }

    /**
     * Returns false for null or empty input, otherwise whether the whole text matches the platform
     * email pattern; Save tests for empty first, so an empty email still goes through.
     */
    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * A new provider is made on each Save and stored, so onActivityResult forwards results to the
     * provider that is currently running.
     */
    private void startLocation() {
        provider = new LocationGooglePlayServicesProvider();
        provider.setCheckLocationSettings(true);
        // Updates arrive through onLocationUpdated, and logging is turned on for this request.
        new SmartLocation.Builder(getActivity()).logging(true).build().location(provider)
                .start(this);
    }

    private void stopLocation() {
        SmartLocation.with(getActivity()).location().stop();
    }

    /**
     * Null fixes are ignored and updates keep running; the first real fix stores the coordinates
     * for editSetting, sends the profile, and then stops further updates.
     */
    private void showLocation(Location location) {
        if (location != null) {
            lati = String.valueOf(location.getLatitude());
            longi = String.valueOf(location.getLongitude());
            // The coordinates are passed as decimal strings from String.valueOf, for example
            // "12.97" and "77.59".
            editProfile(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
            stopLocation();
        }
    }

    @Override
    public void onLocationUpdated(Location location) {
        showLocation(location);
    }

    /**
     * Opens a full-width dialog with camera, gallery and cancel options; it cannot be cancelled by
     * tapping outside, so one of the three must be chosen.
     */
    private void selectImage() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        AppCompatTextView txtCapturePhoto = dialog.findViewById(R.id.txtCapturePhoto);
        AppCompatTextView txtGallery = dialog.findViewById(R.id.txtGallery);
        AppCompatTextView txtCancel = dialog.findViewById(R.id.txtCancel);

        txtCapturePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // No output URI is given, so the camera app returns only a small thumbnail in the
                // result's "data" extra, which onCaptureImageResult reads.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            }
        });
        txtGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select File"), REQUEST_GALLERY_PHOTO);
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The snackbar is anchored to the root layout and shown for the long duration.
     */
    public void showSnackBar(String msg) {
        Snackbar snackbar = Snackbar.make(llMain, msg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the location provider first so it can react to its own requests;
        // photo handling below then looks only at successful results.
        if (provider != null)
            provider.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks fall through untouched, so the previous bitmap and file remain in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO) {
                fromCamera = true;
                onCaptureImageResult(data);
            } else if (requestCode == REQUEST_GALLERY_PHOTO) {
                fromCamera = false;
                onSelectFromGalleryResult(data);
            }
        }
    }

    /**
     * Decodes the picked image at full size and writes it as a quality-100 JPEG to an app-named
     * folder in external storage, under a millisecond-timestamp name.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                // A failure to decode skips to the outer catch with bm still null, and a null
                // intent leaves it null too; either way the image view is cleared below.
                bm = MediaStore.Images.Media.getBitmap(getActivity().getApplicationContext().getContentResolver(), data.getData());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                String path = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name);
                // mkdirs creates any missing parent folders in one call; when the folder already
                // exists this step is skipped.
                if (!new File(path).exists()) {
                    new File(path).mkdirs();
                }

                // The current time in milliseconds names the file, so each pick writes a new file
                // rather than overwriting the last one.
                destination = new File(path, System.currentTimeMillis() + ".jpg");

                try {
                    destination.createNewFile();
                    try (FileOutputStream fo = new FileOutputStream(destination)) {
                        fo.write(bytes.toByteArray());
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // When the write fails the bitmap is dropped, so the view is cleared and Save
                    // stays blocked until another pick succeeds.
                    bm = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    bm = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        capturedBitMap = bm;
        // The image goes to whichever view the current layout shows: the business image for
        // business profiles, the person image otherwise.
        if (isBusinessSelected) {
            business_image.setImageBitmap(capturedBitMap);
        } else {
            profile_image.setImageBitmap(capturedBitMap);
        }

    }

    /**
     * Compresses the camera thumbnail at quality 50 into the same folder, then reads it back
     * through a content URI to fill the bitmap and the image view.
     */
    private void onCaptureImageResult(final Intent data) {

        if (data != null) {
            // Reads the thumbnail the camera app puts in the "data" extra when it is given no
            // output URI.
            Bitmap bm = (Bitmap) data.getExtras().get("data");

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
            String path = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name);
            if (!new File(path).exists()) {
                new File(path).mkdirs();
            }

            destination = new File(path, System.currentTimeMillis() + ".jpg");

            // FileProvider builds a content URI with the authority packageName + ".provider",
            // which must match the provider the app declares; a mismatch throws.
            imageUri = FileProvider.getUriForFile(
                    getActivity(),
                    getActivity().getPackageName() + ".provider", destination);

            try {
                destination.createNewFile();
                try (FileOutputStream fo = new FileOutputStream(destination)) {
                    fo.write(bytes.toByteArray());
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // The bitmap is reloaded from the written file rather than taken from the
                // thumbnail, so capturedBitMap matches what is uploaded; if the read fails, the
                // previous bitmap stays.
                capturedBitMap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (isBusinessSelected) {
                business_image.setImageURI(imageUri);
            } else {
                profile_image.setImageURI(imageUri);
            }
        }
    }

    /**
     * Sends every profile field as one multipart upload together with the photo file, device id,
     * notification token and the fix's coordinates; the progress dialog is shown first and hidden
     * on any reply.
     */
    public void editProfile(String latitude, String longitude) {
        String fcmToken = Common_methods.fcmToken(pref);
        if (common_methods.isInternetOn()) {
            common_methods.showProgress();
            String business_type = "", category = "", establishmentDate = "";

            // A blank establishment date is sent as ""; otherwise dd/MM/yyyy becomes yyyy-MM-dd,
            // and text that cannot be parsed also becomes "".
            if (edtEstablishmentDate.getText().toString().trim().equalsIgnoreCase("")) {
                establishmentDate = "";
            } else {
                establishmentDate = convertDateFormat(edtEstablishmentDate.getText().toString());
            }

            // Only business profiles send a business type and category from their spinners;
            // individual profiles send both as empty strings.
            if (isBusinessSelected) {
                business_type = spnBusiness.getSelectedItem().toString();
                category = spnCategory.getSelectedItem().toString();
            } else {
                business_type = "";
            }

            // The request is tagged with this fragment, and both the analytics and the
            // upload-progress listeners are left empty.
            AndroidNetworking.upload(Constants.BASE_URL + Constants.EDITPROFILE)
                    .setPriority(Priority.MEDIUM)
                    .addMultipartFile("photo", destination)
                    .addMultipartParameter("user_id", prefUserId)
                    .addMultipartParameter("user_name", edtUserName.getText().toString().trim())
                    .addMultipartParameter("individual_name", edtFullName.getText().toString().trim())
                    .addMultipartParameter("email", edtEmailId.getText().toString().trim())
                    .addMultipartParameter("address", edtAddress.getText().toString().trim())
                    .addMultipartParameter("hobbies", spnInterest.getSelectedItem().toString().trim())
                    .addMultipartParameter("business_type", business_type)
                    .addMultipartParameter("category", category)
                    .addMultipartParameter("business_name", edtBusinessName.getText().toString().trim())
                    .addMultipartParameter("business_date", establishmentDate)
                    .addMultipartParameter("device_id", deviceId)
                    .addMultipartParameter("notification_token", fcmToken)
                    .addMultipartParameter("latitude", latitude)
                    .addMultipartParameter("longitude", longitude)
                    .addMultipartParameter("about", edtAboutMe.getText().toString().trim())
                    .addMultipartParameter("relation_name", spRelation.getSelectedItem().toString().trim())
                    .setTag(this)
                    .build()
                    .setAnalyticsListener(new AnalyticsListener() {
                        @Override
                        public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {

                        }
                    })
                    .setUploadProgressListener(new UploadProgressListener() {
                        @Override
                        public void onProgress(long bytesUploaded, long totalBytes) {
                        }
                    }).getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(final JSONObject response) {
                    common_methods.hideProgress();
                    if (!isAdded()) return;
                    try {
                        if (response.getString("status").equalsIgnoreCase("200")) {
                            // The server message becomes the dialog title, drawn in grey through
                            // an HTML font tag; all the follow-up work waits until OK is tapped.
                            new AlertDialog.Builder(getActivity()).setTitle(Html.fromHtml("<font color='#736d6d'>" + response.getString("message") + "</font>"))
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            try {
                                                if (response.has("data")) {
                                                    JSONObject data = new JSONObject(response.getString("data"));

                                                    String profile = data.getString("profile_type");
                                                    userName = data.getString("user_name");

                                                    // The "prefuserid" key stores the display name (the
                                                    // person's name for type "1", otherwise the business
                                                    // name), while the id itself goes under "userid".
                                                    if (profile.equalsIgnoreCase("1")) {
                                                        editor.putString("prefuserid", data.getString("individual_name"));
                                                    } else {
                                                        editor.putString("prefuserid", data.getString("business_name"));
                                                    }
                                                    editor.putString("userphoto", data.getString("photo"));
                                                    editor.putString("userid", data.getString("user_id"));
                                                    editor.putString("prefusermobile", data.getString("phone_no"));
                                                    editor.putBoolean("islogin", true);
                                                    // The username field is locked once the server holds
                                                    // a username, and stays editable only when it comes
                                                    // back empty.
                                                    if (!data.getString("user_name").equals("")) {
                                                        edtUserName.setEnabled(false);
                                                        edtUserName.setText(userName);
                                                    } else {
                                                        edtUserName.setEnabled(true);
                                                    }
                                                    // Returns the form to read-only mode and swaps Save
                                                    // back for Verify.
                                                    edtFullName.setEnabled(false);
                                                    edtBusinessName.setEnabled(false);
                                                    edtAddress.setEnabled(false);
                                                    edtEmailId.setEnabled(false);
                                                    spnCategory.setEnabled(false);
                                                    spnInterest.setEnabled(false);
                                                    profile_image.setEnabled(false);
                                                    business_image.setEnabled(false);
                                                    edtAddress.setEnabled(false);
                                                    edtAboutMe.setEnabled(false);
                                                    btnSave.setVisibility(View.GONE);
                                                    btnVerify.setVisibility(View.VISIBLE);
                                                    // The navigation drawer header, held in static
                                                    // fields of HomeActivity, is updated with the new
                                                    // name and photo so it matches without a reload.
                                                    if (profile.equalsIgnoreCase("1")) {
                                                        HomeActivity.navUsername.setText(data.getString("individual_name"));
                                                    } else {
                                                        HomeActivity.navUsername.setText(data.getString("business_name"));
                                                    }

                                                    Glide.with(getActivity()).load(data.getString("photo")).placeholder(R.mipmap.ic_launcher_round)
                                                            .dontAnimate().into(HomeActivity.circleImageView);

                                                    // commit writes the preferences synchronously,
                                                    // before the profile is fetched again.
                                                    editor.commit();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // The profile is fetched again after OK even when data
                                            // was missing or could not be parsed, so the screen
                                            // always reflects what the server stored.
                                            getUserProfile(prefUserId);
                                        }
                                    }).show();

                        } else {
                            // A non-200 status shows the server's message; progress was already
                            // hidden at the top of this callback.
                            common_methods.shoAlertDialog(getActivity(), response.getString("message"), getResources().getString(R.string.error));
                        }
                    } catch (JSONException e) {
                        common_methods.hideProgress();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(ANError anError) {
                    common_methods.hideProgress();
                    if (!isAdded()) return;
                    common_methods.shoAlertDialog(getActivity(), getResources().getString(R.string.somethingwentwrong), getResources().getString(R.string.error));
                }
            });


        } else {
            // Offline, nothing is sent and an error dialog says that there is no connection.
            common_methods.hideProgress();
            common_methods.shoAlertDialog(getActivity(), getResources().getString(R.string.nointernet), getResources().getString(R.string.error));
        }
    }

    /**
     * Converts dd/MM/yyyy to yyyy-MM-dd using the device's default locale; empty or unparseable
     * input gives "". Parsing is lenient, so an overflowing day such as 32 in month 01 rolls into
     * day 01 of month 02.
     */
    public String convertDateFormat(String inputDate) {
        if (inputDate.length() > 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

            Date convertedDate = null;
            try {
                String inputText = inputDate;
                convertedDate = dateFormat.parse(inputText);
                inputText = outputFormat.format(convertedDate);
                System.out.println("new date format " + inputText);
                return inputText;
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return "";
    }


    /**
     * The reverse of convertDateFormat: yyyy-MM-dd becomes dd/MM/yyyy, and empty or unparseable
     * input gives "". Because parsing is lenient, an overflowing month such as 13 rolls into
     * January of the next year.
     */
    public String convertDisplayDateFormat(String inputDate) {
        if (inputDate.length() > 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");

            Date convertedDate = null;
            try {
                String inputText = inputDate;
                convertedDate = dateFormat.parse(inputText);
                inputText = outputFormat.format(convertedDate);
                System.out.println("new date format " + inputText);
                return inputText;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
