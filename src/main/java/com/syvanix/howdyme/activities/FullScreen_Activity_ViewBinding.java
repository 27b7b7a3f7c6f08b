/*
 * Looks up the back icon and the image by id under a root view and assigns them to
 * FullScreen_Activity's fields. unbind clears both fields.
 */
package com.syvanix.howdyme.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvanix.howdyme.R;

public class FullScreen_Activity_ViewBinding implements Unbinder {
  private FullScreen_Activity target;

  @UiThread
  public FullScreen_Activity_ViewBinding(FullScreen_Activity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullScreen_Activity_ViewBinding(FullScreen_Activity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type fails here with the named field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreen_Activity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.image = null;
  }
}
