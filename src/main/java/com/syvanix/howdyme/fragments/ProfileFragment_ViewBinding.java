/*
 * Connects every view field of the profile fragment to its view in the inflated layout, and later
 * clears them. The constructor finds each id in the source view, casts it to the stated class, and
 * writes it straight into the fragment. unbind nulls exactly the fields the constructor set, so
 * the two lists must be changed together. Adding a field to one list without the other either
 * leaves a stale view reference or leaves a field unset. After unbind has run, this object can no
 * longer be used.
 */
package com.syvanix.howdyme.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvanix.howdyme.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null as its marker that clearing has
   * already happened.
   */
  private ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Every lookup here is required. A missing id, or a view whose class does not match, throws an
    // IllegalStateException whose message contains the quoted field name, so the whole bind fails
    // at once rather than leaving a partial set of fields.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    // Both profile_image and business_image are cast to CircleImageView from the de.hdodenhof
    // library, so the layout must use that view class for these two ids.
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", CircleImageView.class);
    target.business_image = Utils.findRequiredViewAsType(source, R.id.business_image, "field 'business_image'", CircleImageView.class);
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'edtUserName'", AppCompatEditText.class);
    target.edtFullName = Utils.findRequiredViewAsType(source, R.id.edtFullName, "field 'edtFullName'", AppCompatEditText.class);
    target.edtBusinessName = Utils.findRequiredViewAsType(source, R.id.edtBusinessName, "field 'edtBusinessName'", AppCompatEditText.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtPhoneNumber, "field 'edtPhoneNumber'", AppCompatEditText.class);
    // The date fields are bound as editable text views, just like the plain-text fields above and
    // below them.
    target.edtEstablishmentDate = Utils.findRequiredViewAsType(source, R.id.edtEstablishmentDate, "field 'edtEstablishmentDate'", AppCompatEditText.class);
    target.edtDateofBirth = Utils.findRequiredViewAsType(source, R.id.edtDateofBirth, "field 'edtDateofBirth'", AppCompatEditText.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'edtAddress'", AppCompatEditText.class);
    target.edtEmailId = Utils.findRequiredViewAsType(source, R.id.edtEmailId, "field 'edtEmailId'", AppCompatEditText.class);
    target.edtAboutMe = Utils.findRequiredViewAsType(source, R.id.edtAboutMe, "field 'edtAboutMe'", AppCompatEditText.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txtGender, "field 'txtGender'", AppCompatTextView.class);
    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", AppCompatTextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", AppCompatTextView.class);
    target.txtHobbies = Utils.findRequiredViewAsType(source, R.id.txtHobbies, "field 'txtHobbies'", AppCompatTextView.class);
    target.txtRelation = Utils.findRequiredViewAsType(source, R.id.txtRelation, "field 'txtRelation'", AppCompatTextView.class);
    target.txtBusinessType = Utils.findRequiredViewAsType(source, R.id.txtBusinessType, "field 'txtBusinessType'", AppCompatTextView.class);
    target.llBusiness = Utils.findRequiredViewAsType(source, R.id.llBusiness, "field 'llBusiness'", LinearLayout.class);
    // Spinners are bound as AppCompatSpinner, so the layout views with these ids must be that
    // class or a subclass of it.
    target.spnBusiness = Utils.findRequiredViewAsType(source, R.id.spnBusiness, "field 'spnBusiness'", AppCompatSpinner.class);
    target.llCategory = Utils.findRequiredViewAsType(source, R.id.llCategory, "field 'llCategory'", LinearLayout.class);
    target.llInterest = Utils.findRequiredViewAsType(source, R.id.llInterest, "field 'llInterest'", LinearLayout.class);
    target.llRelation = Utils.findRequiredViewAsType(source, R.id.llRelation, "field 'llRelation'", LinearLayout.class);
    // Only the rdbtnMale radio button is bound here; no other radio button in the layout is given
    // a field.
    target.rdbtnMale = Utils.findRequiredViewAsType(source, R.id.rdbtnMale, "field 'rdbtnMale'", RadioButton.class);
    target.spRelation = Utils.findRequiredViewAsType(source, R.id.spRelation, "field 'spRelation'", AppCompatSpinner.class);
    target.spnCategory = Utils.findRequiredViewAsType(source, R.id.spnCategory, "field 'spnCategory'", AppCompatSpinner.class);
    target.spnInterest = Utils.findRequiredViewAsType(source, R.id.spnInterest, "field 'spnInterest'", AppCompatSpinner.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btnVerify, "field 'btnVerify'", AppCompatButton.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", AppCompatButton.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", AppCompatButton.class);
    // The SwitchCompat is bound together with the tvOff and tvOn text views just below it.
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", SwitchCompat.class);
    // The resource ids tv_off and tv_on differ from the field names tvOff and tvOn. The quoted
    // text in the error message uses the field name, not the id.
    target.tvOff = Utils.findRequiredViewAsType(source, R.id.tv_off, "field 'tvOff'", TextView.class);
    target.tvOn = Utils.findRequiredViewAsType(source, R.id.tv_on, "field 'tvOn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // Fails loudly on a second call, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the fragment no longer holds the destroyed view tree. Any later use
    // of these fields in the fragment will see null.
    target.llMain = null;
    target.profile_image = null;
    target.business_image = null;
    target.edtUserName = null;
    target.edtFullName = null;
    target.edtBusinessName = null;
    target.edtPhoneNumber = null;
    target.edtEstablishmentDate = null;
    target.edtDateofBirth = null;
    target.edtAddress = null;
    target.edtEmailId = null;
    target.edtAboutMe = null;
    target.txtGender = null;
    target.txtCategory = null;
    target.txtAddress = null;
    target.txtHobbies = null;
    target.txtRelation = null;
    target.txtBusinessType = null;
    target.llBusiness = null;
    target.spnBusiness = null;
    target.llCategory = null;
    target.llInterest = null;
    target.llRelation = null;
    target.rdbtnMale = null;
    target.spRelation = null;
    target.spnCategory = null;
    target.spnInterest = null;
    target.btnVerify = null;
    target.btnSave = null;
    target.btnShare = null;
    target.switch1 = null;
    target.tvOff = null;
    target.tvOn = null;
  }
}
