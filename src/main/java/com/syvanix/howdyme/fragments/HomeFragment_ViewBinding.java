/*
 * Connects a HomeFragment to the views of its inflated layout. The constructor looks up each view
 * id under the given root and stores it in the matching field of the fragment, and unbind later
 * sets every one of those fields back to null. The two steps form a pair: the fragment's view
 * fields hold values only between construction and unbind, and a binding can be cleared only once.
 * It implements ButterKnife's Unbinder, so whoever creates it can release the views through that
 * interface.
 */
package com.syvanix.howdyme.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvanix.howdyme.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields receive the views; unbind sets this to null, and that null is what
   * marks the binding as already cleared.
   */
  private HomeFragment target;

  /**
   * Must run on the UI thread. ButterKnife's findRequiredViewAsType searches source's hierarchy by
   * id and casts the result to the given class. It throws, naming the field from the description
   * string, if the id is absent or the view has another type, so a layout missing any of these ids
   * fails here rather than later with a null field.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.edtSearchBusiness = Utils.findRequiredViewAsType(source, R.id.edtSearchBusiness, "field 'edtSearchBusiness'", AppCompatEditText.class);
    target.edtSearchIndividual = Utils.findRequiredViewAsType(source, R.id.edtSearchIndividual, "field 'edtSearchIndividual'", AppCompatEditText.class);
    target.txtBusiness = Utils.findRequiredViewAsType(source, R.id.txtBusiness, "field 'txtBusiness'", AppCompatTextView.class);
    target.txtNoDataBusiness = Utils.findRequiredViewAsType(source, R.id.txtNoDataBusiness, "field 'txtNoDataBusiness'", AppCompatTextView.class);
    target.txtNoDataIndividual = Utils.findRequiredViewAsType(source, R.id.txtNoDataIndividual, "field 'txtNoDataIndividual'", AppCompatTextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.txtIndividual = Utils.findRequiredViewAsType(source, R.id.txtIndividual, "field 'txtIndividual'", AppCompatTextView.class);
    // These two are checked as LinearLayout, so the views with these ids in the layout must be
    // LinearLayouts or subclasses, or the cast check throws.
    target.rlIndividual = Utils.findRequiredViewAsType(source, R.id.rlIndividual, "field 'rlIndividual'", LinearLayout.class);
    target.rlBusiness = Utils.findRequiredViewAsType(source, R.id.rlBusiness, "field 'rlBusiness'", LinearLayout.class);
    target.rvIndividual = Utils.findRequiredViewAsType(source, R.id.rvIndividual, "field 'rvIndividual'", RecyclerView.class);
    target.rvBusiness = Utils.findRequiredViewAsType(source, R.id.rvBusiness, "field 'rvBusiness'", RecyclerView.class);
    target.swpIndividual = Utils.findRequiredViewAsType(source, R.id.swpIndividual, "field 'swpIndividual'", SwipeRefreshLayout.class);
    target.swpBusiness = Utils.findRequiredViewAsType(source, R.id.swpBusiness, "field 'swpBusiness'", SwipeRefreshLayout.class);
    // The bottom bar binds four containers, four icons and four labels, one of each for home,
    // chat, news and share; the fragments below look up the same ids in their own layouts.
    target.ll_home = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    target.ll_chat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'll_chat'", LinearLayout.class);
    target.ll_news = Utils.findRequiredViewAsType(source, R.id.ll_news, "field 'll_news'", LinearLayout.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.iv_chat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'iv_chat'", ImageView.class);
    target.iv_news = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'iv_news'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    target.tv_news = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tv_news'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.btnSurprise = Utils.findRequiredViewAsType(source, R.id.btnSurprise, "field 'btnSurprise'", AppCompatButton.class);
    target.btnIam = Utils.findRequiredViewAsType(source, R.id.btnIam, "field 'btnIam'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any repeated call is rejected by the check
    // above.
    this.target = null;

    // Dropping each view reference lets the views be collected while the fragment object lives on;
    // after this, every one of these fields reads as null.
    target.edtSearchBusiness = null;
    target.edtSearchIndividual = null;
    target.txtBusiness = null;
    target.txtNoDataBusiness = null;
    target.txtNoDataIndividual = null;
    target.llMain = null;
    target.txtIndividual = null;
    target.rlIndividual = null;
    target.rlBusiness = null;
    target.rvIndividual = null;
    target.rvBusiness = null;
    target.swpIndividual = null;
    target.swpBusiness = null;
    target.ll_home = null;
    target.ll_chat = null;
    target.ll_news = null;
    target.ll_share = null;
    target.iv_home = null;
    target.iv_chat = null;
    target.iv_news = null;
    target.iv_share = null;
    target.tv_home = null;
    target.tv_chat = null;
    target.tv_news = null;
    target.tv_share = null;
    target.btnSurprise = null;
    target.btnIam = null;
  }
}
