/*
 * Connects each view field of RegistrationActivity to its view in the laid-out screen, and later
 * disconnects them. A constructor looks up every bound id under a root view, casts each view to
 * the field's declared type and stores it straight into the activity's field. unbind sets the same
 * fields back to null and drops the activity reference. The one-argument constructor searches the
 * activity's whole window, so the activity's layout must already be set when it runs. The binding
 * holds one target at a time and can be released only once.
 */
package com.syvanix.howdyme.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mukesh.OtpView;
import com.syvanix.howdyme.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity whose fields it fills. It writes those fields directly from the same package,
 * so none of them can be private in RegistrationActivity.
 */
public class RegistrationActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, kept only so unbind can clear its fields. It is null once unbind has
     * run, and that is how a second call is detected.
     */
    private RegistrationActivity target;

    /**
     * Uses the window's decor view as the root, so every id is searched over the whole window.
     * Calling this before the activity's content view is set makes the first required lookup fail.
     */
    @UiThread
    public RegistrationActivity_ViewBinding(RegistrationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any given root view, for cases where the views live under something other than
     * the window. Every lookup here is required. The first id missing from source, or a view of
     * another class, throws an IllegalStateException whose message names the field from the quoted
     * text, and the fields assigned before that point keep their views.
     */
    @UiThread
    public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
        this.target = target;

        // Each line pairs a field with the id of the same name. The quoted text is used only in
        // the error message when that lookup fails, and has no effect on the binding itself.
        target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btnVerify, "field 'btnVerify'", AppCompatButton.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
        target.txtHobbies = Utils.findRequiredViewAsType(source, R.id.txtHobbies, "field 'txtHobbies'", AppCompatTextView.class);
        target.txtRelation = Utils.findRequiredViewAsType(source, R.id.txtRelation, "field 'txtRelation'", AppCompatTextView.class);
        target.tv_about = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tv_about'", AppCompatTextView.class);
        target.txtBusiness = Utils.findRequiredViewAsType(source, R.id.txtBusiness, "field 'txtBusiness'", AppCompatTextView.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
        target.txtIndividual = Utils.findRequiredViewAsType(source, R.id.txtIndividual, "field 'txtIndividual'", AppCompatTextView.class);
        target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", CircleImageView.class);
        target.business_image = Utils.findRequiredViewAsType(source, R.id.business_image, "field 'business_image'", CircleImageView.class);
        target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'edtUserName'", AppCompatEditText.class);
        target.edtFullName = Utils.findRequiredViewAsType(source, R.id.edtFullName, "field 'edtFullName'", AppCompatEditText.class);
        target.edtBusinessName = Utils.findRequiredViewAsType(source, R.id.edtBusinessName, "field 'edtBusinessName'", AppCompatEditText.class);
        target.edtEstablishmentDate = Utils.findRequiredViewAsType(source, R.id.edtEstablishmentDate, "field 'edtEstablishmentDate'", AppCompatEditText.class);
        target.edtDateofBirth = Utils.findRequiredViewAsType(source, R.id.edtDateofBirth, "field 'edtDateofBirth'", AppCompatEditText.class);
        target.ivAddressMap = Utils.findRequiredViewAsType(source, R.id.ivAddressMap, "field 'ivAddressMap'", AppCompatImageView.class);
        target.tvPicLocation = Utils.findRequiredViewAsType(source, R.id.tvPicLocation, "field 'tvPicLocation'", AppCompatTextView.class);
        target.edtEmailId = Utils.findRequiredViewAsType(source, R.id.edtEmailId, "field 'edtEmailId'", AppCompatEditText.class);
        target.edtAboutMe = Utils.findRequiredViewAsType(source, R.id.edtAboutMe, "field 'edtAboutMe'", AppCompatEditText.class);
        target.edtReferral = Utils.findRequiredViewAsType(source, R.id.edtReferral, "field 'edtReferral'", AppCompatEditText.class);
        target.llCategory = Utils.findRequiredViewAsType(source, R.id.llCategory, "field 'llCategory'", LinearLayout.class);
        target.llInterest = Utils.findRequiredViewAsType(source, R.id.llInterest, "field 'llInterest'", LinearLayout.class);
        target.llRelation = Utils.findRequiredViewAsType(source, R.id.llRelation, "field 'llRelation'", LinearLayout.class);
        target.rdbtnGroup = Utils.findRequiredViewAsType(source, R.id.rdbtnGroup, "field 'rdbtnGroup'", RadioGroup.class);
        target.rdbtnMale = Utils.findRequiredViewAsType(source, R.id.rdbtnMale, "field 'rdbtnMale'", RadioButton.class);
        target.rdbtnFemale = Utils.findRequiredViewAsType(source, R.id.rdbtnFemale, "field 'rdbtnFemale'", RadioButton.class);
        target.llBusiness = Utils.findRequiredViewAsType(source, R.id.llBusiness, "field 'llBusiness'", LinearLayout.class);
        target.spnBusiness = Utils.findRequiredViewAsType(source, R.id.spnBusiness, "field 'spnBusiness'", AppCompatSpinner.class);
        target.spnCategory = Utils.findRequiredViewAsType(source, R.id.spnCategory, "field 'spnCategory'", AppCompatSpinner.class);
        target.spnInterest = Utils.findRequiredViewAsType(source, R.id.spnInterest, "field 'spnInterest'", AppCompatSpinner.class);
        target.spRelation = Utils.findRequiredViewAsType(source, R.id.spRelation, "field 'spRelation'", AppCompatSpinner.class);
        // The PIN entry is the third-party OtpView rather than a framework widget, so the type
        // check is made against that library class.
        target.edtCreatePin = Utils.findRequiredViewAsType(source, R.id.edtCreatePin, "field 'edtCreatePin'", OtpView.class);
        target.txtFullName = Utils.findRequiredViewAsType(source, R.id.txtFullName, "field 'txtFullName'", AppCompatTextView.class);
        target.txtGender = Utils.findRequiredViewAsType(source, R.id.txtGender, "field 'txtGender'", AppCompatTextView.class);
        target.txtDOB = Utils.findRequiredViewAsType(source, R.id.txtDOB, "field 'txtDOB'", AppCompatTextView.class);
        target.txtBusinessName = Utils.findRequiredViewAsType(source, R.id.txtBusinessName, "field 'txtBusinessName'", AppCompatTextView.class);
        target.txtBusinessType = Utils.findRequiredViewAsType(source, R.id.txtBusinessType, "field 'txtBusinessType'", AppCompatTextView.class);
        target.txtEstaDate = Utils.findRequiredViewAsType(source, R.id.txtEstaDate, "field 'txtEstaDate'", AppCompatTextView.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
        target.chkterms = Utils.findRequiredViewAsType(source, R.id.chkterms, "field 'chkterms'", AppCompatCheckBox.class);
        target.linIsBusiness = Utils.findRequiredViewAsType(source, R.id.linIsBusiness, "field 'linIsBusiness'", LinearLayout.class);
        target.linIsAvailable = Utils.findRequiredViewAsType(source, R.id.linIsAvailable, "field 'linIsAvailable'", LinearLayout.class);
        target.spiIsBusiness = Utils.findRequiredViewAsType(source, R.id.spiIsBusiness, "field 'spiIsBusiness'", AppCompatSpinner.class);
        target.spiIsAvailable = Utils.findRequiredViewAsType(source, R.id.spiIsAvailable, "field 'spiIsAvailable'", AppCompatSpinner.class);
        target.txtISBusiness = Utils.findRequiredViewAsType(source, R.id.txtISBusiness, "field 'txtISBusiness'", AppCompatTextView.class);
        target.txtISAvailable = Utils.findRequiredViewAsType(source, R.id.txtISAvailable, "field 'txtISAvailable'", AppCompatTextView.class);
    }

    /**
     * Releases the activity's view references so they are not held after the screen is gone. A
     * subclass that overrides this must call this version, as the annotation requires.
     */
    @CallSuper
    @Override
    public void unbind() {
        RegistrationActivity target = this.target;
        // A second call, or any call after the target was cleared, throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared. The local copy keeps the
        // activity reachable for the lines below.
        this.target = null;

        // Every field bound in the constructor is nulled here in the same order. A field added to
        // one list must also be added to the other, or its view stays referenced after unbind.
        target.btnVerify = null;
        target.ivBack = null;
        target.tv_title = null;
        target.txtHobbies = null;
        target.txtRelation = null;
        target.tv_about = null;
        target.txtBusiness = null;
        target.llMain = null;
        target.txtIndividual = null;
        target.profile_image = null;
        target.business_image = null;
        target.edtUserName = null;
        target.edtFullName = null;
        target.edtBusinessName = null;
        target.edtEstablishmentDate = null;
        target.edtDateofBirth = null;
        target.ivAddressMap = null;
        target.tvPicLocation = null;
        target.edtEmailId = null;
        target.edtAboutMe = null;
        target.edtReferral = null;
        target.llCategory = null;
        target.llInterest = null;
        target.llRelation = null;
        target.rdbtnGroup = null;
        target.rdbtnMale = null;
        target.rdbtnFemale = null;
        target.llBusiness = null;
        target.spnBusiness = null;
        target.spnCategory = null;
        target.spnInterest = null;
        target.spRelation = null;
        target.edtCreatePin = null;
        target.txtFullName = null;
        target.txtGender = null;
        target.txtDOB = null;
        target.txtBusinessName = null;
        target.txtBusinessType = null;
        target.txtEstaDate = null;
        target.llAddress = null;
        target.chkterms = null;
        target.linIsBusiness = null;
        target.linIsAvailable = null;
        target.spiIsBusiness = null;
        target.spiIsAvailable = null;
        target.txtISBusiness = null;
        target.txtISAvailable = null;
    }
}
