/*
 * Connects the eight view fields of the conversation row holder to views found by id in the row
 * view, and clears them again. The constructor does every lookup with findRequiredViewAsType,
 * which throws if an id is absent or its view has another type, naming the field in the message.
 * unbind nulls the same fields and the stored holder, so it works once; a second call throws
 * IllegalStateException.
 */
package com.syvanix.howdyme.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvanix.howdyme.R;

public class ConversationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ConversationAdapter.ViewHolder target;

  @UiThread
  public ConversationAdapter$ViewHolder_ViewBinding(ConversationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The left-side fields are for messages from the other person.
    target.actvLastMessage = Utils.findRequiredViewAsType(source, R.id.actvLastMessage, "field 'actvLastMessage'", AppCompatTextView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.ivChat, "field 'ivChat'", AppCompatImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", AppCompatTextView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", CardView.class);
    // The right-side fields are for the user's own messages.
    target.actvLastMessageRight = Utils.findRequiredViewAsType(source, R.id.actvLastMessageRight, "field 'actvLastMessageRight'", AppCompatTextView.class);
    target.ivChatRight = Utils.findRequiredViewAsType(source, R.id.ivChatRight, "field 'ivChatRight'", AppCompatImageView.class);
    target.tvDateRight = Utils.findRequiredViewAsType(source, R.id.tvDateRight, "field 'tvDateRight'", AppCompatTextView.class);
    target.ll_comment_right = Utils.findRequiredViewAsType(source, R.id.ll_comment_right, "field 'll_comment_right'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationAdapter.ViewHolder target = this.target;
    // The holder is read into a local before the field is cleared, so the views below can still be
    // reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actvLastMessage = null;
    target.ivChat = null;
    target.tvDate = null;
    target.ll_comment = null;
    target.actvLastMessageRight = null;
    target.ivChatRight = null;
    target.tvDateRight = null;
    target.ll_comment_right = null;
  }
}
