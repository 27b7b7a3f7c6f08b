/*
 * Finds the submit button, number field and country picker by id under a root view and stores them
 * in ForgotPinActivity's fields. unbind sets those fields back to null.
 */
package com.syvanix.howdyme.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.syvanix.howdyme.R;

public class ForgotPinActivity_ViewBinding implements Unbinder {
  private ForgotPinActivity target;

  @UiThread
  public ForgotPinActivity_ViewBinding(ForgotPinActivity target) {
    // With no root given, the window's decor view is searched, which contains the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPinActivity_ViewBinding(ForgotPinActivity target, View source) {
    this.target = target;

    // The find is "required", so a missing id or a view of the wrong type fails here, and the
    // quoted field name identifies which one.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
    target.input_mobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'input_mobile'", AppCompatEditText.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPinActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.input_mobile = null;
    target.ccp = null;
  }
}
