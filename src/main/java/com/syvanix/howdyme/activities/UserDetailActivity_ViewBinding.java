/*
 * Looks up each view that the user detail screen needs inside a view tree and stores it in the
 * matching field of a UserDetailActivity, then clears those same fields when unbind is called. The
 * one-argument constructor uses the activity's window decor view as the search root, so it should
 * run once the activity's content view is in place; the two-argument constructor does the actual
 * lookups. The binding keeps a reference to the activity until unbind, and unbind may run only
 * once because a second call finds the stored target already null and throws.
 */
package com.syvanix.howdyme.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvanix.howdyme.R;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * The only state of the binding, and it also marks whether unbind has already run: non-null
   * means bound, null means cleared.
   */
  private UserDetailActivity target;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // Delegates with the decor view as the root, so any view in the window can be found; ids that
    // are not yet in the window make the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
    // Stored before the lookups so that unbind later clears fields on this same activity instance.
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the view to the given class; it
    // throws an IllegalStateException naming the quoted field if the id is absent or the view has
    // an incompatible type, so each id below must exist in the layout with a matching widget.
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", AppCompatImageView.class);
    target.business_image = Utils.findRequiredViewAsType(source, R.id.business_image, "field 'business_image'", AppCompatImageView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", AppCompatTextView.class);
    target.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.tvBusinessName, "field 'tvBusinessName'", AppCompatTextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", AppCompatTextView.class);
    target.tvbusyears = Utils.findRequiredViewAsType(source, R.id.tvbusyears, "field 'tvbusyears'", AppCompatTextView.class);
    target.tvindyears = Utils.findRequiredViewAsType(source, R.id.tvindyears, "field 'tvindyears'", AppCompatTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", AppCompatTextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", AppCompatTextView.class);
    target.tvAboutMe = Utils.findRequiredViewAsType(source, R.id.tvAboutMe, "field 'tvAboutMe'", AppCompatTextView.class);
    // Only fetched as an image view here; no click listener is attached in this class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", AppCompatTextView.class);
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tvInterest, "field 'tvInterest'", AppCompatTextView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tvRelation, "field 'tvRelation'", AppCompatTextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", AppCompatTextView.class);
    target.ivgender = Utils.findRequiredViewAsType(source, R.id.ivgender, "field 'ivgender'", AppCompatImageView.class);
    target.tvBusinessType = Utils.findRequiredViewAsType(source, R.id.tvBusinessType, "field 'tvBusinessType'", AppCompatTextView.class);
    target.txtFullName = Utils.findRequiredViewAsType(source, R.id.txtFullName, "field 'txtFullName'", AppCompatTextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", AppCompatTextView.class);
    target.txtRelation = Utils.findRequiredViewAsType(source, R.id.txtRelation, "field 'txtRelation'", AppCompatTextView.class);
    target.txtCity = Utils.findRequiredViewAsType(source, R.id.txtCity, "field 'txtCity'", AppCompatTextView.class);
    target.txtHobbies = Utils.findRequiredViewAsType(source, R.id.txtHobbies, "field 'txtHobbies'", AppCompatTextView.class);
    target.txtEstaDate = Utils.findRequiredViewAsType(source, R.id.txtEstaDate, "field 'txtEstaDate'", AppCompatTextView.class);
    target.txtDOB = Utils.findRequiredViewAsType(source, R.id.txtDOB, "field 'txtDOB'", AppCompatTextView.class);
    target.txtbusinesstype = Utils.findRequiredViewAsType(source, R.id.txtbusinesstype, "field 'txtbusinesstype'", AppCompatTextView.class);
    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", AppCompatTextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txtGender, "field 'txtGender'", AppCompatTextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", AppCompatTextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled first while the fields are still cleared
    // through the local copy.
    UserDetailActivity target = this.target;
    // A second unbind fails fast here instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference stops the binding from holding the activity after unbind, even if
    // the binding object itself stays reachable.
    this.target = null;

    // Mirrors the constructor field for field; a view added there needs a matching null line here,
    // or the activity keeps holding that view after unbind.
    target.profile_image = null;
    target.business_image = null;
    target.tvFullName = null;
    target.tvBusinessName = null;
    target.tvPhoneNumber = null;
    target.tvbusyears = null;
    target.tvindyears = null;
    target.tvAddress = null;
    target.tvEmail = null;
    target.tvAboutMe = null;
    target.ivBack = null;
    target.tvCategory = null;
    target.tvInterest = null;
    target.tvRelation = null;
    target.tvCity = null;
    target.ivgender = null;
    target.tvBusinessType = null;
    target.txtFullName = null;
    target.txtAddress = null;
    target.txtRelation = null;
    target.txtCity = null;
    target.txtHobbies = null;
    target.txtEstaDate = null;
    target.txtDOB = null;
    target.txtbusinesstype = null;
    target.txtCategory = null;
    target.txtGender = null;
    target.txtEmail = null;
    target.txtPhone = null;
  }
}
