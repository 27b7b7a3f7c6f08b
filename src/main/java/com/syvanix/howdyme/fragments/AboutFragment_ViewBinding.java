/*
 * Connects AboutFragment's annotated view fields to the views inside a given root, and releases
 * them again. The constructor looks up each id in the source view through ButterKnife's Utils,
 * which throws when a view is missing or has the wrong type. unbind clears the stored target first
 * and then nulls every field, so the fragment keeps no references to the released views.
 */
package com.syvanix.howdyme.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvanix.howdyme.R;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is how a repeated unbind is detected.
   */
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // The quoted field names appear only in the error message when a lookup fails.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind on the same object throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the released view hierarchy be garbage collected while the fragment
    // instance lives on.
    target.webView = null;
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
  }
}
