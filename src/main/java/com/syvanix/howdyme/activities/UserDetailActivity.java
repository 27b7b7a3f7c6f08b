/*
 * Shows one user's profile, fetched from the server with the user id passed in the starting
 * intent. onCreate binds the views and starts analytics tracking. When the device is online it
 * shows a progress indicator and calls getUserProfile; when offline it only shows an alert. The
 * request callbacks hide the progress on each outcome and read the profile fields. They then lay
 * the screen out for either a business or an individual profile by switching whole groups of views
 * between visible and gone. getAge turns an individual's birth date into whole years, and the back
 * icon is the only click the activity's own onClick handles.
 */
package com.syvanix.howdyme.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.Tracker;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.MyApplication;
import com.syvanix.howdyme.utils.Constants;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bound fields are filled by ButterKnife.bind in onCreate. The response callback writes to
 * them, so binding must happen before the request is sent.
 */
public class UserDetailActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.business_image)
    AppCompatImageView business_image;
    @BindView(R.id.tvBusinessName)
    AppCompatTextView tvBusinessName;

    @BindView(R.id.tvCategory)
    AppCompatTextView tvCategory;
    @BindView(R.id.tvInterest)
    AppCompatTextView tvInterest;
    @BindView(R.id.tvBusinessType)
    AppCompatTextView tvBusinessType;
    @BindView(R.id.tvAddress)
    AppCompatTextView tvAddress;
    @BindView(R.id.tvCity)
    AppCompatTextView tvCity;
    @BindView(R.id.txtHobbies)
    AppCompatTextView txtHobbies;
    @BindView(R.id.tvRelation)
    AppCompatTextView tvRelation;
    @BindView(R.id.profile_image)
    AppCompatImageView profile_image;
    @BindView(R.id.tvFullName)
    AppCompatTextView tvFullName;
    @BindView(R.id.tvindyears)
    AppCompatTextView tvindyears;
    @BindView(R.id.tvbusyears)
    AppCompatTextView tvbusyears;
    @BindView(R.id.tvAboutMe)
    AppCompatTextView tvAboutMe;
    @BindView(R.id.tvPhoneNumber)
    AppCompatTextView tvPhoneNumber;
    @BindView(R.id.tvEmail)
    AppCompatTextView tvEmail;
    @BindView(R.id.ivgender)
    AppCompatImageView ivgender;
    @BindView(R.id.txtFullName)
    AppCompatTextView txtFullName;
    @BindView(R.id.txtbusinesstype)
    AppCompatTextView txtbusinesstype;
    @BindView(R.id.txtCategory)
    AppCompatTextView txtCategory;
    @BindView(R.id.txtCity)
    AppCompatTextView txtCity;
    @BindView(R.id.txtAddress)
    AppCompatTextView txtAddress;
    @BindView(R.id.txtPhone)
    AppCompatTextView txtPhone;
    @BindView(R.id.txtEmail)
    AppCompatTextView txtEmail;
    @BindView(R.id.txtRelation)
    AppCompatTextView txtRelation;
    @BindView(R.id.txtGender)
    AppCompatTextView txtGender;
    @BindView(R.id.txtDOB)
    AppCompatTextView txtDOB;
    @BindView(R.id.txtEstaDate)
    AppCompatTextView txtEstaDate;

    /**
     * Created in onCreate and used by the request callbacks for the progress indicator and alerts,
     * so it must exist before getUserProfile runs.
     */
    Common_methods common_methods;
    /**
     * Starts empty but is replaced by the intent extra, which is null when the extra is absent.
     * The value is sent to the server as it is.
     */
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        ButterKnife.bind(this);
        // The tracker comes from the application object, so the app's Application class must be
        // MyApplication or this cast throws.
        Tracker mTracker = ((MyApplication) getApplication()).getDefaultTracker();
        mTracker.enableAutoActivityTracking(true);
        mTracker.enableExceptionReporting(true);
        if(getIntent()!=null)
        {
            userId = getIntent().getStringExtra("user_id");
        }
        common_methods = new Common_methods(UserDetailActivity.this);
        // Only the online path sends the request. Offline, the screen keeps the layout's default
        // state and the alert is its only feedback, with no retry.
        if (common_methods.isInternetOn()) {
            // The progress is shown before the call. Both the response callback and the error
            // callback hide it again.
            common_methods.showProgress();
            getUserProfile(userId);
        } else {
            common_methods.shoAlertDialog(UserDetailActivity.this, getResources().getString(R.string.nointernet), getResources().getString(R.string.error));
        }


        // The back icon goes through this activity's onClick. The image clicks get their own
        // listeners once a profile arrives.
        ivBack.setOnClickListener(this);


    }

    /**
     * Posts the user id to the profile endpoint and fills the screen from the JSON reply. The
     * callbacks run after onCreate has returned and write straight to the bound views.
     */
    private void getUserProfile(String user_id) {

        AndroidNetworking.post(Constants.BASE_URL + Constants.GETPROFILE)
                .addBodyParameter("user_id", user_id)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("TAG", response.toString());
                        try {
                            // status is read as text and compared with "200", so both a numeric
                            // 200 and a string "200" in the JSON match. Any other value goes to
                            // the alert branch.
                            if (response.getString("status").equalsIgnoreCase("200")) {
                                common_methods.hideProgress();
                                // A success reply without data only hides the progress and leaves
                                // every view as the layout defined it.
                                if (response.has("data")) {
                                    // data is read as text and parsed again into its own object,
                                    // from which each profile field is taken.
                                    JSONObject jsondata = new JSONObject(response.getString("data"));
                                    // Every key is read with getString before any view is touched.
                                    // One missing key throws into the catch below, and then
                                    // nothing on the screen is filled.
                                    final String type = jsondata.getString("profile_type");
                                    final String fullname = jsondata.getString("individual_name");
                                    final String businessName = jsondata.getString("business_name");
                                    // photo is final so the click listeners below can capture it.
                                    // The full-screen view receives the same value that Glide
                                    // loads.
                                    final String photo = jsondata.getString("photo");
                                    final String phone_no = jsondata.getString("phone_no");
                                    final String gender = jsondata.getString("gender");
                                    final String hobbies = jsondata.getString("hobbies");
                                    final String business_type = jsondata.getString("business_type");
                                    final String business_date = jsondata.getString("business_date");
                                    final String dob = jsondata.getString("dob");
                                    final String address = jsondata.getString("address");
                                    final String email = jsondata.getString("email");
                                    final String relation_name = jsondata.getString("relation_name");
                                    final String city = jsondata.getString("city");
                                    final String category = jsondata.getString("category");
                                    final String about = jsondata.getString("about");
                                    // The phone number is set before the branch because both
                                    // layouts show it.
                                    tvPhoneNumber.setText(phone_no);
                                    // profile_type "2" is a business profile, anything else an individual one
                                    if (type.equalsIgnoreCase("2")) {
                                        // The business layout hides the individual-only views and
                                        // shows the business ones. The full-name label is left
                                        // visible and relabelled below.
                                        profile_image.setVisibility(View.GONE);
                                        tvFullName.setVisibility(View.GONE);
                                        txtGender.setVisibility(View.GONE);
                                        ivgender.setVisibility(View.GONE);
                                        txtDOB.setVisibility(View.GONE);
                                        tvindyears.setVisibility(View.GONE);
                                        txtHobbies.setVisibility(View.GONE);
                                        tvInterest.setVisibility(View.GONE);
                                        txtRelation.setVisibility(View.GONE);
                                        tvRelation.setVisibility(View.GONE);
                                        txtCity.setVisibility(View.GONE);
                                        tvCity.setVisibility(View.GONE);
                                        tvBusinessType.setVisibility(View.GONE);
                                        txtbusinesstype.setVisibility(View.GONE);
                                        business_image.setVisibility(View.VISIBLE);
                                        tvBusinessName.setVisibility(View.VISIBLE);
                                        txtCategory.setVisibility(View.VISIBLE);
                                        tvCategory.setVisibility(View.VISIBLE);
                                        txtEstaDate.setVisibility(View.VISIBLE);
                                        tvbusyears.setVisibility(View.VISIBLE);
                                        txtAddress.setVisibility(View.VISIBLE);
                                        tvAddress.setVisibility(View.VISIBLE);

                                        // Glide shows the business logo placeholder while the
                                        // photo loads.
                                        Glide.with(UserDetailActivity.this).load(photo).
                                                placeholder(R.mipmap.businesslogo).into(business_image);

                                        // Tapping the logo opens FullScreen_Activity with the
                                        // photo value under the EditImage key.
                                        business_image.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(UserDetailActivity.this, FullScreen_Activity.class);
                                                intent.putExtra("EditImage", photo);
                                                startActivity(intent);
                                            }
                                        });

                                        // This label view is shared by both layouts, so each
                                        // branch sets its own text.
                                        txtFullName.setText("Business Name");
                                        tvBusinessName.setText(businessName);
                                        tvCategory.setText(category);
                                        tvBusinessType.setText(business_type);

                                        tvAddress.setText(address);
                                        tvEmail.setText(email);
                                        tvAboutMe.setText(about);
                                        // Only the year of business_date is shown. For
                                        // "2015-03-01" the text before the first dash is "2015",
                                        // and a date with no dash is shown whole.
                                        String parts[] = business_date.split("-");
                                        String year = parts[0];
                                        tvbusyears.setText(year);

                                    } else {

                                        // The individual layout mirrors the business one: the
                                        // views hidden for a business are shown again here, and
                                        // the business views are hidden below.
                                        profile_image.setVisibility(View.VISIBLE);
                                        tvFullName.setVisibility(View.VISIBLE);
                                        txtGender.setVisibility(View.VISIBLE);
                                        ivgender.setVisibility(View.VISIBLE);
                                        txtDOB.setVisibility(View.VISIBLE);
                                        tvindyears.setVisibility(View.VISIBLE);
                                        txtHobbies.setVisibility(View.VISIBLE);
                                        tvInterest.setVisibility(View.VISIBLE);
                                        txtRelation.setVisibility(View.VISIBLE);
                                        tvRelation.setVisibility(View.VISIBLE);
                                        txtCity.setVisibility(View.VISIBLE);
                                        tvCity.setVisibility(View.VISIBLE);
                                        txtFullName.setText("Full Name");
                                        tvFullName.setText(fullname);
                                        // dob is split on dashes as year-month-day, and the parts
                                        // go to getAge in that order. A dob that is empty or not
                                        // in that form shows no age, and the rest still shows.
                                        try {
                                            String parts[] = dob.split("-");
                                            String year = parts[0];
                                            String month = parts[1];
                                            String day = parts[2];
                                            // For "1990-06-15" the parts give year 1990, month 6
                                            // and day 15.
                                            String age = getAge(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
                                            tvindyears.setText(age + " years");
                                        } catch (IndexOutOfBoundsException | NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                        tvInterest.setText(hobbies);
                                        tvCity.setText(city);
                                        tvRelation.setText(relation_name);
                                        tvEmail.setText(email);
                                        tvAboutMe.setText(about);

                                        // Only "1" picks the male icon. Any other value, an empty
                                        // one included, picks the female icon.
                                        if (gender.equalsIgnoreCase("1")) {
                                            ivgender.setImageResource(R.mipmap.male);
                                        } else {
                                            ivgender.setImageResource(R.mipmap.female);
                                        }
                                        // The individual photo uses a person placeholder rather
                                        // than the business logo.
                                        Glide.with(UserDetailActivity.this).load(photo).
                                                placeholder(R.drawable.userprofile).into(profile_image);

                                        // Same full-screen path as the business logo, using the
                                        // same EditImage key.
                                        profile_image.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(UserDetailActivity.this, FullScreen_Activity.class);
                                                intent.putExtra("EditImage", photo);
                                                startActivity(intent);
                                            }
                                        });

                                        // The business views are hidden after the individual
                                        // content is filled, so the screen shows only individual
                                        // fields.
                                        business_image.setVisibility(View.GONE);
                                        tvBusinessName.setVisibility(View.GONE);

                                        txtbusinesstype.setVisibility(View.GONE);
                                        tvBusinessType.setVisibility(View.GONE);
                                        txtCategory.setVisibility(View.GONE);
                                        tvCategory.setVisibility(View.GONE);
                                        txtEstaDate.setVisibility(View.GONE);
                                        tvbusyears.setVisibility(View.GONE);
                                        txtAddress.setVisibility(View.GONE);
                                        tvAddress.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                common_methods.hideProgress();
                                // The server's own text is shown. A reply without "message" throws
                                // here and falls into the catch, which shows a general error.
                                common_methods.shoAlertDialog(UserDetailActivity.this, response.getString("message"), getResources().getString(R.string.error));
                            }
                        } catch (JSONException e) {
                            // Any missing key or unreadable data ends here. The progress is
                            // hidden and a general error is shown; the screen stays unfilled.
                            common_methods.hideProgress();
                            e.printStackTrace();
                            common_methods.shoAlertDialog(UserDetailActivity.this, getResources().getString(R.string.somethingwentwrong), getResources().getString(R.string.error));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A network or HTTP failure gets the same general message as unreadable
                        // data. The server's own text is not shown on this path.
                        common_methods.hideProgress();
                        common_methods.shoAlertDialog(UserDetailActivity.this, getResources().getString(R.string.somethingwentwrong), getResources().getString(R.string.error));
                    }
                });

    }

    /**
     * Returns the full years between the given date and today, as text. The arguments are year,
     * 1-based month and day, in the order they are split from the dob string.
     */
    private String getAge(int year, int month, int day) {

        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        // month is 1-based in the date string, Calendar months are 0-based
        dob.set(year, month - 1, day);

        // Calendar is lenient by default, so out-of-range parts roll over instead of failing:
        // 2000-13-05 is read as 5 January 2001. A birth date after today gives zero or a negative
        // number.
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        // The year difference drops by one when today's month and day are still before the birth
        // date's. For example, a difference of 30 with today at 10 April and the birth date at
        // 15 June gives 29. Month and day, unlike the day of the year, do not shift in leap years.
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return String.valueOf(age);
    }

    /**
     * Only the back icon is registered with this listener, so any other id falls through the
     * switch and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // Behaves like the system back button, which by default finishes this screen and
                // returns to the one that opened it.
                onBackPressed();
                break;
        }
    }
}
