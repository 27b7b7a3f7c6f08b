/*
 * Shows the messages of one conversation. Each row layout holds two bubbles, a left one for
 * received messages and a right one for the user's own. Binding shows one bubble, chosen by
 * comparing the message's sender id with the user's id, and fills both. A message with empty text
 * is shown as an image loaded from its document; otherwise the text is rendered as HTML. The
 * creation time, stored in seconds, is formatted for both bubbles. Any exception while binding a
 * row is printed and leaves that row partly bound.
 */
package com.syvanix.howdyme.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.models.ConversationModel;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> {

     Context mContext;
     /**
      * The caller's list object itself is stored, so adding or removing items needs a notify call
      * on this adapter.
      */
     List<ConversationModel.Data> mList;
    /**
     * Compared as text, ignoring case, with each message's sender id.
     */
    String userId="";

    public ConversationAdapter(Context activity, List<ConversationModel.Data> mList, String userId) {
        this.mContext = activity;
        this.mList = mList;
        this.userId = userId;

    }

    /**
     * The timestamp is in seconds and is multiplied by 1000 to get milliseconds. The pattern gives
     * abbreviated month, day, then a 12-hour time with seconds and AM or PM.
     */
    private String getDate(long timeStamp) {

        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(timeStamp * 1000);
        String date = DateFormat
                .format("MMM, dd   hh:mm:ss a", cal).toString();
        return date;
    }

    @Override
    public ConversationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_list, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * setMarginStart and setMarginEnd need API 17, hence the annotation.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onBindViewHolder(ConversationAdapter.ViewHolder holder, int position) {
        // Every step is inside this try, so a null field, a bad number or a wrong layout type
        // stops binding only this row.
        try {
            if (mList.get(position).getSender_id().equalsIgnoreCase(String.valueOf(userId))) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.ll_comment_right.getLayoutParams();
                holder.ll_comment_right.setVisibility(View.VISIBLE);
                holder.ll_comment.setVisibility(View.GONE);

                holder.ll_comment_right.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));

                // These margin values are in pixels, so the same numbers look narrower on denser
                // screens.
                layoutParams.setMarginStart(80);
                layoutParams.setMarginEnd(20);
                holder.ll_comment_right.setLayoutParams(layoutParams);
            } else {

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.ll_comment.getLayoutParams();
                holder.ll_comment_right.setVisibility(View.GONE);
                holder.ll_comment.setVisibility(View.VISIBLE);

                holder.ll_comment.setCardBackgroundColor(mContext.getResources().getColor(android.R.color.white));
                layoutParams.setMarginEnd(80);
                holder.ll_comment.setLayoutParams(layoutParams);
            }
            // Both image views are loaded because only one bubble is visible and the other's
            // contents never show.
            if (mList.get(position).getMessage().equalsIgnoreCase("")) {
                holder.actvLastMessage.setVisibility(View.GONE);
                holder.actvLastMessageRight.setVisibility(View.GONE);
                holder.ivChat.setVisibility(View.VISIBLE);
                holder.ivChatRight.setVisibility(View.VISIBLE);

                Glide.with(mContext).load(mList.get(position).getDocument())
                        .placeholder(R.mipmap.applogo_round).into(holder.ivChat);

                Glide.with(mContext).load(mList.get(position).getDocument())
                        .placeholder(R.mipmap.applogo_round).into(holder.ivChatRight);

            } else {

                holder.ivChat.setVisibility(View.GONE);
                holder.ivChatRight.setVisibility(View.GONE);
                holder.actvLastMessage.setVisibility(View.VISIBLE);
                holder.actvLastMessageRight.setVisibility(View.VISIBLE);
                // Html.fromHtml turns any tags in the message into styled text.
                holder.actvLastMessage.setText(Html.fromHtml(mList.get(position).getMessage()));
                holder.actvLastMessageRight.setText(Html.fromHtml(mList.get(position).getMessage()));
            }

            if (mList.get(position).getCreate_date() != null) {
                // create_date must be whole seconds as text; anything else makes Long.parseLong
                // throw, which the catch handles.
                String mTime = getDate(Long.parseLong(mList.get(position).getCreate_date()));
                holder.tvDate.setText(mTime);
                holder.tvDateRight.setText(mTime);
            } else {
                // Clearing the dates keeps a recycled row from showing the previous message's
                // time.
                holder.tvDate.setText("");
                holder.tvDateRight.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.actvLastMessage)
        AppCompatTextView actvLastMessage;
        @BindView(R.id.ivChat)
        AppCompatImageView ivChat;
        @BindView(R.id.tvDate)
        AppCompatTextView tvDate;
        @BindView(R.id.ll_comment)
        CardView ll_comment;

        @BindView(R.id.actvLastMessageRight)
        AppCompatTextView actvLastMessageRight;
        @BindView(R.id.ivChatRight)
        AppCompatImageView ivChatRight;
        @BindView(R.id.tvDateRight)
        AppCompatTextView tvDateRight;
        @BindView(R.id.ll_comment_right)
        CardView ll_comment_right;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills each annotated field from itemView by its id.
            ButterKnife.bind(this, itemView);
        }
    }
}
