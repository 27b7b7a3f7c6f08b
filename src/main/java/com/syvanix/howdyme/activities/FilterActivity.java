/*
 * Edits the static filter values in Constants that Home's next load reads. onCreate shows either
 * the individual or the business panel, following HomeActivity.FilterType. It pre-fills gender,
 * ages and verified from the current values, then fetches the master lists to fill the interest,
 * relation and category spinners, each with an "Any" entry at position 0. Apply writes back the
 * visible panel's choices plus verified, and Clear blanks every value; both finish with RESULT_OK.
 * Back leaves through onBackPressed without setting a result, so the values stay as they were.
 */
package com.syvanix.howdyme.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.ArrayAdapter;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.analytics.Tracker;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.models.MasterModel;
import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.Constants;
import com.syvanix.howdyme.utils.MyApplication;

import java.util.Arrays;
import java.util.List;

/**
 * Filters for Home's next load: gender, age, interest, relation and verified for individuals
 * (HomeActivity.FilterType false), category and verified for businesses. The choices go into the
 * Constants filter values.
 */
public class FilterActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Indexed by gender spinner position and kept aligned with the labels below: 0 "Any gender"
     * maps to "", 1 Male to "1" and 2 Female to "2".
     */
    private static final String[] GENDERS = {"", "1", "2"};

    AppCompatSpinner spnGender, spnInterest, spRelation, spnCategory;
    AppCompatEditText edtAgeFrom, edtAgeTo;
    AppCompatCheckBox chkVerified;
    Common_methods common_methods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        Tracker mTracker = ((MyApplication) getApplication()).getDefaultTracker();
        mTracker.enableAutoActivityTracking(true);
        mTracker.enableExceptionReporting(true);
        common_methods = new Common_methods(FilterActivity.this);
        spnGender = findViewById(R.id.spnGender);
        spnInterest = findViewById(R.id.spnInterest);
        spRelation = findViewById(R.id.spRelation);
        spnCategory = findViewById(R.id.spnCategory);
        edtAgeFrom = findViewById(R.id.edtAgeFrom);
        edtAgeTo = findViewById(R.id.edtAgeTo);
        chkVerified = findViewById(R.id.chkVerified);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.btnApply).setOnClickListener(this);
        findViewById(R.id.btnClear).setOnClickListener(this);

        findViewById(R.id.llIndividualFilter).setVisibility(HomeActivity.FilterType ? View.GONE : View.VISIBLE);
        findViewById(R.id.llBusinessFilter).setVisibility(HomeActivity.FilterType ? View.VISIBLE : View.GONE);
        spnGender.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{"Any gender", "Male", "Female"}));
        // Maps the stored value back to a position; for example "2" is at index 2, which selects
        // Female.
        spnGender.setSelection(Arrays.asList(GENDERS).indexOf(Constants.GENDER_CONST));
        edtAgeFrom.setText(Constants.AGE_FROM_CONST);
        edtAgeTo.setText(Constants.AGE_TO_CONST);
        // Only the exact value "1" ticks the box, and Apply writes "1" or "".
        chkVerified.setChecked(Constants.VERIFIED_CONST.equals("1"));
        // When offline the three master spinners get no adapter. chosen() then sees position -1
        // and yields "", so an Apply in that state clears those filters.
        if (common_methods.isInternetOn()) {
            common_methods.showProgress();
            getMasterList();
        }
    }

    private void getMasterList() {
        AndroidNetworking.post(Constants.BASE_URL + Constants.MASTER)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(MasterModel.class, new ParsedRequestListener<MasterModel>() {
                    @Override
                    public void onResponse(MasterModel response) {
                        common_methods.hideProgress();
                        if (response.getStatus().equalsIgnoreCase("200")) {
                            fill(spnInterest, "Any interest", response.getTypeNames(), Constants.INTEREST_CONST);
                            fill(spRelation, "Any relation", response.getRelationNames(), Constants.RELATION_CONST);
                            fill(spnCategory, "Any category", response.getCategoryNames(), Constants.BUSINESS_CATEGORY_CONST);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        common_methods.hideProgress();
                        common_methods.shoAlertDialog(FilterActivity.this, getResources().getString(R.string.somethingwentwrong), getResources().getString(R.string.error));
                    }
                });
    }

    // "Any" first, then the master list, with the current choice selected
    private void fill(AppCompatSpinner spinner, String any, List<String> values, String current) {
        // Inserts "Any" into the list the response handed over, so that list must accept
        // additions. Every later index is shifted up by one.
        values.add(0, any);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, values));
        // A value that is not in the list, including "", gives -1 and falls back to 0 ("Any"). For
        // example, with ["Any interest", "Art", "Music"] and the current value "Music", position 2
        // is selected.
        spinner.setSelection(Math.max(0, values.indexOf(current)));
    }

    private static String chosen(AppCompatSpinner spinner) {
        // Position 0 is the "Any" entry and position -1 means nothing is selected; both give "".
        // Any other position stores the label text itself as the filter value.
        return spinner.getSelectedItemPosition() > 0 ? spinner.getSelectedItem().toString() : "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                return;
            case R.id.btnApply:
                // Only the visible panel's values are written, so the hidden type's filters keep
                // their earlier values.
                if (HomeActivity.FilterType) {
                    Constants.BUSINESS_CATEGORY_CONST = chosen(spnCategory);
                } else {
                    // Math.max guards the -1 a spinner reports with no selection, mapping it to ""
                    // (any gender).
                    Constants.GENDER_CONST = GENDERS[Math.max(0, spnGender.getSelectedItemPosition())];
                    Constants.AGE_FROM_CONST = edtAgeFrom.getText().toString().trim();
                    Constants.AGE_TO_CONST = edtAgeTo.getText().toString().trim();
                    Constants.INTEREST_CONST = chosen(spnInterest);
                    Constants.RELATION_CONST = chosen(spRelation);
                }
                // Verified is saved for both profile types.
                Constants.VERIFIED_CONST = chkVerified.isChecked() ? "1" : "";
                break;
            case R.id.btnClear:
                Constants.GENDER_CONST = "";
                Constants.AGE_FROM_CONST = "";
                Constants.AGE_TO_CONST = "";
                Constants.INTEREST_CONST = "";
                Constants.RELATION_CONST = "";
                Constants.BUSINESS_CATEGORY_CONST = "";
                Constants.VERIFIED_CONST = "";
                break;
        }
        // Reached only after Apply or Clear, because the back case returns early.
        setResult(RESULT_OK);
        finish();
    }
}
