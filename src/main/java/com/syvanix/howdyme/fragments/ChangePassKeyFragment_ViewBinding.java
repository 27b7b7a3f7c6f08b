/*
 * Connects ChangePassKeyFragment's layout, its three OtpView fields and its submit button to views
 * in a given root, and releases them. Each lookup goes through ButterKnife's Utils, which throws
 * if the id is missing or the view has another type. unbind clears the stored target before
 * nulling the fields, so a second call throws IllegalStateException and the fragment holds no view
 * references afterwards.
 */
package com.syvanix.howdyme.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mukesh.OtpView;
import com.syvanix.howdyme.R;

public class ChangePassKeyFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null marks the bindings as already cleared.
   */
  private ChangePassKeyFragment target;

  @UiThread
  public ChangePassKeyFragment_ViewBinding(ChangePassKeyFragment target, View source) {
    this.target = target;

    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.input_current_pin = Utils.findRequiredViewAsType(source, R.id.input_current_pin, "field 'input_current_pin'", OtpView.class);
    target.input_new_pin = Utils.findRequiredViewAsType(source, R.id.input_new_pin, "field 'input_new_pin'", OtpView.class);
    target.input_confirm_pin = Utils.findRequiredViewAsType(source, R.id.input_confirm_pin, "field 'input_confirm_pin'", OtpView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassKeyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.input_current_pin = null;
    target.input_new_pin = null;
    target.input_confirm_pin = null;
    target.btnSubmit = null;
  }
}
