/*
 * Runs one signup form that setProfileType switches between individual and business fields, and
 * isBusinessSelected then decides which checks apply and which values are sent. The master lists
 * fill the interest, relation and category spinners. The date pickers store yyyy-MM-dd strings
 * while showing dd/MM/yyyy. A location fix fills the coordinates, the city and the address label.
 * The camera or gallery result becomes the image file. Verify runs its checks in a fixed order and
 * shows only the first failure; when all pass, register uploads the image and every field as
 * multipart, with the reply going to the same sign-in listener Login uses.
 */
package com.syvanix.howdyme.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.analytics.Tracker;
import com.mukesh.OtpView;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.fragments.ProfileFragment;
import com.syvanix.howdyme.models.MasterModel;
import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.Constants;
import com.syvanix.howdyme.utils.MyApplication;

import de.hdodenhof.circleimageview.CircleImageView;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Signs up an individual or a business for the phone number Login hands on, then opens Home.
 */
public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener, OnLocationUpdatedListener {

    @BindView(R.id.btnVerify)
    AppCompatButton btnVerify;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.txtHobbies)
    AppCompatTextView txtHobbies;
    @BindView(R.id.txtRelation)
    AppCompatTextView txtRelation;
    @BindView(R.id.tv_about)
    AppCompatTextView tv_about;
    @BindView(R.id.txtBusiness)
    AppCompatTextView txtBusiness;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.txtIndividual)
    AppCompatTextView txtIndividual;
    @BindView(R.id.profile_image)
    CircleImageView profile_image;
    @BindView(R.id.business_image)
    CircleImageView business_image;
    @BindView(R.id.edtUserName)
    AppCompatEditText edtUserName;
    @BindView(R.id.edtFullName)
    AppCompatEditText edtFullName;
    @BindView(R.id.edtBusinessName)
    AppCompatEditText edtBusinessName;
    @BindView(R.id.edtEstablishmentDate)
    AppCompatEditText edtEstablishmentDate;
    @BindView(R.id.edtDateofBirth)
    AppCompatEditText edtDateofBirth;
    @BindView(R.id.ivAddressMap)
    AppCompatImageView ivAddressMap;
    @BindView(R.id.tvPicLocation)
    AppCompatTextView tvPicLocation;
    @BindView(R.id.edtEmailId)
    AppCompatEditText edtEmailId;
    @BindView(R.id.edtAboutMe)
    AppCompatEditText edtAboutMe;
    @BindView(R.id.edtReferral)
    AppCompatEditText edtReferral;
    @BindView(R.id.llCategory)
    LinearLayout llCategory;
    @BindView(R.id.llInterest)
    LinearLayout llInterest;
    @BindView(R.id.llRelation)
    LinearLayout llRelation;
    @BindView(R.id.rdbtnGroup)
    RadioGroup rdbtnGroup;
    @BindView(R.id.rdbtnMale)
    RadioButton rdbtnMale;
    @BindView(R.id.rdbtnFemale)
    RadioButton rdbtnFemale;
    @BindView(R.id.llBusiness)
    LinearLayout llBusiness;
    @BindView(R.id.spnBusiness)
    AppCompatSpinner spnBusiness;
    @BindView(R.id.spnCategory)
    AppCompatSpinner spnCategory;
    @BindView(R.id.spnInterest)
    AppCompatSpinner spnInterest;
    @BindView(R.id.spRelation)
    AppCompatSpinner spRelation;
    @BindView(R.id.edtCreatePin)
    OtpView edtCreatePin;
    @BindView(R.id.txtFullName)
    AppCompatTextView txtFullName;
    @BindView(R.id.txtGender)
    AppCompatTextView txtGender;
    @BindView(R.id.txtDOB)
    AppCompatTextView txtDOB;
    @BindView(R.id.txtBusinessName)
    AppCompatTextView txtBusinessName;
    @BindView(R.id.txtBusinessType)
    AppCompatTextView txtBusinessType;
    @BindView(R.id.txtEstaDate)
    AppCompatTextView txtEstaDate;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.chkterms)
    AppCompatCheckBox chkterms;
    @BindView(R.id.linIsBusiness)
    LinearLayout linIsBusiness;
    @BindView(R.id.linIsAvailable)
    LinearLayout linIsAvailable;
    @BindView(R.id.spiIsBusiness)
    AppCompatSpinner spiIsBusiness;
    @BindView(R.id.spiIsAvailable)
    AppCompatSpinner spiIsAvailable;
    @BindView(R.id.txtISBusiness)
    AppCompatTextView txtISBusiness;
    @BindView(R.id.txtISAvailable)
    AppCompatTextView txtISAvailable;

    private SharedPreferences pref;
    private Common_methods common_methods;
    private LocationGooglePlayServicesProvider provider;
    /**
     * Set only from an OK camera or gallery result. While it is null, Verify stops at the image
     * check.
     */
    private File destination;
    /**
     * Starts false to match the setProfileType(false) call in onCreate.
     */
    private boolean isBusinessSelected = false;
    /**
     * dob and establishmentDate hold the yyyy-MM-dd form sent to the server and stay "" until a
     * date is picked. Validation checks these strings, not the text shown in the fields.
     */
    private String phoneNumber = "", deviceId = "", dob = "", establishmentDate = "";
    /**
     * These stay "" until a location fix arrives and are sent as they stand, so an individual who
     * never taps location registers with empty coordinates and city.
     */
    private String lati = "", longi = "", city = "";

    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // Must follow setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);
        Tracker mTracker = ((MyApplication) getApplication()).getDefaultTracker();
        mTracker.enableAutoActivityTracking(true);
        mTracker.enableExceptionReporting(true);
        pref = getApplicationContext().getSharedPreferences(Constants.PREFNAME, Context.MODE_PRIVATE);
        common_methods = new Common_methods(RegistrationActivity.this);
        // The number arrives from Login with the country code already in front of it.
        phoneNumber = getIntent().getStringExtra(Constants.MOBILENUMBER);
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Position 0 of each spinner ("Available" or "Open") is what register sends as "1"; any
        // other position sends "0".
        spiIsAvailable.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{"Available", "Away"}));
        spiIsBusiness.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{"Open", "Close"}));
        spnBusiness.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.business_types)));
        chkterms.setText(Html.fromHtml(getResources().getString(R.string.acceptterms) + " <a href='" + Constants.TERMS + "'>" + getResources().getString(R.string.terms) + "</a>"));
        // Without LinkMovementMethod the terms anchor would show but could not be tapped to open.
        chkterms.setMovementMethod(LinkMovementMethod.getInstance());

        for (View view : new View[]{ivBack, txtIndividual, txtBusiness, profile_image, business_image, edtDateofBirth,
                edtEstablishmentDate, ivAddressMap, tvPicLocation, btnVerify}) {
            view.setOnClickListener(this);
        }
        setProfileType(false);
        // When offline the master spinners stay without adapters, and selected() then sends "" for
        // them.
        if (common_methods.isInternetOn()) {
            getMasterList();
        }
    }

    // shows the chosen profile type's fields, as ProfileFragment switches them
    private void setProfileType(boolean business) {
        // The flag also decides which checks Verify runs, which fields register fills and which
        // image view shows a picked photo.
        isBusinessSelected = business;
        int individual = business ? View.GONE : View.VISIBLE;
        for (View view : new View[]{profile_image, txtFullName, edtFullName, txtGender, rdbtnGroup, txtDOB, edtDateofBirth,
                txtHobbies, llInterest, txtRelation, llRelation, linIsAvailable}) {
            view.setVisibility(individual);
        }
        int company = business ? View.VISIBLE : View.GONE;
        for (View view : new View[]{business_image, txtBusinessName, edtBusinessName, txtBusinessType, llBusiness,
                llCategory, txtEstaDate, edtEstablishmentDate, llAddress, linIsBusiness}) {
            view.setVisibility(company);
        }
        // The selected tab gets colorPrimary and the other gets tab_unselected.
        txtIndividual.setBackgroundColor(getResources().getColor(business ? R.color.tab_unselected : R.color.colorPrimary));
        txtBusiness.setBackgroundColor(getResources().getColor(business ? R.color.colorPrimary : R.color.tab_unselected));
    }

    private void getMasterList() {
        AndroidNetworking.post(Constants.BASE_URL + Constants.MASTER)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(MasterModel.class, new ParsedRequestListener<MasterModel>() {
                    @Override
                    public void onResponse(MasterModel response) {
                        // Unlike FilterActivity there is no "Any" entry, so each spinner starts on
                        // the first real value.
                        if (response.getStatus().equalsIgnoreCase("200")) {
                            spRelation.setAdapter(new ArrayAdapter<>(RegistrationActivity.this, android.R.layout.simple_spinner_dropdown_item, response.getRelationNames()));
                            spnCategory.setAdapter(new ArrayAdapter<>(RegistrationActivity.this, android.R.layout.simple_spinner_dropdown_item, response.getCategoryNames()));
                            spnInterest.setAdapter(new ArrayAdapter<>(RegistrationActivity.this, android.R.layout.simple_spinner_dropdown_item, response.getTypeNames()));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Only a dialog is shown, because no progress dialog was opened for this
                        // request.
                        common_methods.shoAlertDialog(RegistrationActivity.this, getResources().getString(R.string.somethingwentwrong), getResources().getString(R.string.error));
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.txtIndividual:
                setProfileType(false);
                break;
            case R.id.txtBusiness:
                setProfileType(true);
                break;
            case R.id.profile_image:
            case R.id.business_image:
                // onActivityResult accepts the reply for OPEN_CAMERA or OPEN_GALLERY, whichever
                // image view was tapped.
                common_methods.selectImage(RegistrationActivity.this);
                break;
            case R.id.edtDateofBirth:
            case R.id.edtEstablishmentDate:
                // Both date fields share one picker, and pickDate tells them apart by comparing
                // the view itself.
                pickDate((AppCompatEditText) view);
                break;
            case R.id.ivAddressMap:
            case R.id.tvPicLocation:
                // A new provider is made on each tap. start(this) delivers fixes to
                // onLocationUpdated.
                provider = new LocationGooglePlayServicesProvider();
                provider.setCheckLocationSettings(true);
                new SmartLocation.Builder(RegistrationActivity.this).logging(true).build().location(provider).start(this);
                break;
            case R.id.btnVerify:
                String email = edtEmailId.getText().toString().trim();
                // The first failing check in this chain shows its message and the rest are
                // skipped. For example, a business with an empty name and no image only sees
                // enterbusinessname.
                if (!isBusinessSelected && TextUtils.isEmpty(edtFullName.getText().toString().trim())) {
                    showSnackBar(getResources().getString(R.string.enterfullname));
                } else if (isBusinessSelected && TextUtils.isEmpty(edtBusinessName.getText().toString().trim())) {
                    showSnackBar(getResources().getString(R.string.enterbusinessname));
                } else if (destination == null) {
                    showSnackBar("Please select image");
                } else if (!isBusinessSelected && dob.equals("")) {
                    showSnackBar(getResources().getString(R.string.enterdob));
                } else if (isBusinessSelected && establishmentDate.equals("")) {
                    showSnackBar(getResources().getString(R.string.errordate));
                } else if (isBusinessSelected && TextUtils.isEmpty(tvPicLocation.getText())) {
                    showSnackBar(getResources().getString(R.string.erroraddress));
                } else if (TextUtils.isEmpty(edtAboutMe.getText().toString().trim())) {
                    showSnackBar(getResources().getString(R.string.hintabout));
                } else if (!email.equals("") && !ProfileFragment.isValidEmail(email)) {
                    showSnackBar(getResources().getString(R.string.validateEmail));
                } else if (edtCreatePin.getText().toString().trim().length() < 4) {
                    showSnackBar(getResources().getString(R.string.errorpin));
                } else if (!chkterms.isChecked()) {
                    showSnackBar(getResources().getString(R.string.errorterms));
                } else if (common_methods.isInternetOn()) {
                    common_methods.showProgress();
                    register();
                } else {
                    common_methods.showNoInternetDialogue(RegistrationActivity.this);
                }
                break;
        }
    }

    /**
     * The picker opens on today's date. The same Calendar feeds both formats, so picking 5 March
     * 2001 arrives as monthOfYear 2, stores "2001-03-05" and shows "05/03/2001".
     */
    private void pickDate(final AppCompatEditText field) {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(RegistrationActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(year, monthOfYear, dayOfMonth);
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
                // Reference comparison is enough here, because only these two fields are ever
                // passed in.
                if (field == edtDateofBirth) {
                    dob = date;
                } else {
                    establishmentDate = date;
                }
                field.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onLocationUpdated(Location location) {
        // Stopping on the first fix means only one update is handled per tap.
        SmartLocation.with(RegistrationActivity.this).location().stop();
        lati = String.valueOf(location.getLatitude());
        longi = String.valueOf(location.getLongitude());
        Address address = Common_methods.getAddress(RegistrationActivity.this, location.getLatitude(), location.getLongitude());
        // getAddress may give null, and an address with a max line index below 0 has no lines. In
        // both cases the label shows the raw coordinates, such as "12.5, 77.25", and city keeps
        // its earlier value.
        if (address != null && address.getMaxAddressLineIndex() >= 0) {
            // A null locality is stored as "" so the city parameter is never null.
            city = address.getLocality() == null ? "" : address.getLocality();
            tvPicLocation.setText(address.getAddressLine(0));
        } else {
            tvPicLocation.setText(lati + ", " + longi);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code and any cancelled result are ignored, leaving destination as it
        // was.
        if (resultCode == RESULT_OK && (requestCode == Constants.OPEN_CAMERA || requestCode == Constants.OPEN_GALLERY)) {
            // A null result clears a previously picked image, so Verify will ask for one again.
            destination = common_methods.imageFromResult(requestCode, data);
            if (destination != null) {
                (isBusinessSelected ? business_image : profile_image).setImageURI(Uri.fromFile(destination));
            }
        }
    }

    public void showSnackBar(String msg) {
        Snackbar.make(llMain, msg, Snackbar.LENGTH_LONG).show();
    }

    private static String selected(AppCompatSpinner spinner) {
        // Gives "" when the spinner has no adapter or no selected item, for example when the
        // master list never loaded.
        return spinner.getSelectedItem() == null ? "" : spinner.getSelectedItem().toString();
    }

    /**
     * Every multipart field is sent on each signup, with the other type's fields sent as "".
     * Profile type is "2" for business and "1" for individual, the same values
     * ConversationActivity reads. Gender is "2" only when Female is checked and "1" otherwise,
     * even for a business. Both the availability and open flags are always sent. Address is the
     * label text, which may be the coordinate fallback, and city and coordinates go out for both
     * types.
     */
    private void register() {
        // The image file is attached under FILES, the same key ConversationActivity reads the
        // profile photo from. The request is built only after Verify has confirmed that
        // destination is not null.
        AndroidNetworking.upload(Constants.BASE_URL + Constants.USERSIGNUP)
                .setPriority(Priority.MEDIUM)
                .addMultipartFile(Constants.FILES, destination)
                .addMultipartParameter(Constants.MOBILENUMBER, phoneNumber)
                .addMultipartParameter(Constants.PIN, edtCreatePin.getText().toString().trim())
                .addMultipartParameter(Constants.PROFILETYPE, isBusinessSelected ? "2" : "1")
                .addMultipartParameter(Constants.USER_NAME, edtUserName.getText().toString().trim())
                .addMultipartParameter(Constants.INDIVIDUALNAME, isBusinessSelected ? "" : edtFullName.getText().toString().trim())
                .addMultipartParameter(Constants.GENDER, rdbtnFemale.isChecked() ? "2" : "1")
                .addMultipartParameter(Constants.DOB, isBusinessSelected ? "" : dob)
                .addMultipartParameter(Constants.HOBBIE, isBusinessSelected ? "" : selected(spnInterest))
                .addMultipartParameter(Constants.RELATION_NAME, isBusinessSelected ? "" : selected(spRelation))
                .addMultipartParameter(Constants.IS_INDIVIDUAL, spiIsAvailable.getSelectedItemPosition() == 0 ? "1" : "0")
                .addMultipartParameter(Constants.BUSINESSNAME, isBusinessSelected ? edtBusinessName.getText().toString().trim() : "")
                .addMultipartParameter(Constants.BUSINESS_TYPE, isBusinessSelected ? selected(spnBusiness) : "")
                .addMultipartParameter(Constants.CATEGORY, isBusinessSelected ? selected(spnCategory) : "")
                .addMultipartParameter(Constants.BUSINESSDATE, isBusinessSelected ? establishmentDate : "")
                .addMultipartParameter(Constants.ADDRESS, isBusinessSelected ? tvPicLocation.getText().toString() : "")
                .addMultipartParameter(Constants.IS_BUSINESS, spiIsBusiness.getSelectedItemPosition() == 0 ? "1" : "0")
                .addMultipartParameter(Constants.CITY, city)
                .addMultipartParameter(Constants.LATITUDE, lati)
                .addMultipartParameter(Constants.LONGTITUDE, longi)
                .addMultipartParameter(Constants.EMAIL, edtEmailId.getText().toString().trim())
                .addMultipartParameter(Constants.ABOUT, edtAboutMe.getText().toString().trim())
                .addMultipartParameter(Constants.REFER, edtReferral.getText().toString().trim())
                .addMultipartParameter(Constants.DEVICEID, deviceId)
                .addMultipartParameter(Constants.NOTIFICATIONTOKEN, Common_methods.fcmToken(pref))
                .build()
                .getAsJSONObject(common_methods.signInListener(RegistrationActivity.this));
    }
}
