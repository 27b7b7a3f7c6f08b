/*
 * Connects the notification fragment's no-data text and list fields to their views in the inflated
 * layout, and nulls them again on unbind. unbind may be called only once.
 */
package com.syvanix.howdyme.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvanix.howdyme.R;

public class NotiFragment_ViewBinding implements Unbinder {
  private NotiFragment target;

  @UiThread
  public NotiFragment_ViewBinding(NotiFragment target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field if either id is missing or the view has the
    // wrong class, so both views must exist in the layout.
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", AppCompatTextView.class);
    target.rvNoti = Utils.findRequiredViewAsType(source, R.id.rvNoti, "field 'rvNoti'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotiFragment target = this.target;
    // Nulling target first turns any second call into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNoData = null;
    target.rvNoti = null;
  }
}
