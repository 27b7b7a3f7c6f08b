/*
 * Shows a list of blocked users in a RecyclerView and lets the viewer unblock one. Each row shows
 * the individual name, or the business name when that is empty, plus a photo loaded with Glide.
 * Tapping a row's block icon asks for confirmation; on yes, and only if a connection is reported,
 * progress is shown and a form POST is sent with the user id and the row's block_user_id. A 200
 * status removes the row from the list after the success dialog is dismissed, while any other
 * status or a network error hides progress and shows an error alert.
 */
package com.syvanix.howdyme.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.models.BlockUserListModel;
import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockChatAdapter extends RecyclerView.Adapter<BlockChatAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The caller's list itself, since the constructor stores the reference; rows are read from it
     * by position and a successful unblock removes from it, so the caller's list shrinks too.
     */
    private ArrayList<BlockUserListModel.Data> individualChatModelArrayList;
    /**
     * Shared helper used for the connectivity check, the progress indicator and error dialogs.
     */
    Common_methods common_methods;
    /**
     * Sent as user_id in every unblock request; the constructor overwrites the empty default.
     */
    String userId = "";


    public BlockChatAdapter( Common_methods common_methods, String userId, Context mContext, ArrayList<BlockUserListModel.Data> individualChatModelArrayList) {
        this.mContext = mContext;
        this.individualChatModelArrayList = individualChatModelArrayList;
        this.common_methods = common_methods;
        this.userId = userId;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the row's layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_block_user, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {

            // TextUtils.isEmpty treats null and "" alike, so an entry with no individual name
            // shows its business name instead.
            if (TextUtils.isEmpty(individualChatModelArrayList.get(position).getIndividual_name())) {
                holder.txtUserName.setText(individualChatModelArrayList.get(position).getBusiness_name());
            } else {
                holder.txtUserName.setText(individualChatModelArrayList.get(position).getIndividual_name());
            }

            // The camera icon shows until the photo loads or if it cannot load; dontAnimate sets
            // the loaded image without a transition.
            Glide.with(mContext).load(individualChatModelArrayList.get(position).getPhoto()).placeholder(android.R.drawable.ic_menu_camera).dontAnimate().into(holder.ivUserPhoto);

            Log.e("user_id","-->"+userId);
            Log.e("block_user_id","-->"+individualChatModelArrayList.get(position).getBlock_user_id());
            // Each bind attaches a fresh listener, replacing the one left from the holder's
            // previous row, and the listener captures position as it was at bind time.
            holder.ivBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    new AlertDialog.Builder(mContext)
                            .setMessage(Html.fromHtml("<font color='#736d6d'>"+  mContext.getResources().getString(R.string.surewanttounblock)+"</font>"))
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    // With no connection the dialog simply closes; no request is
                                    // sent and no message is shown.
                                    if (common_methods.isInternetOn()) {
                                        common_methods.showProgress();
                                        // String.valueOf turns the id, whatever its type, into
                                        // text for the form body; progress was shown just above
                                        // and is hidden on every outcome of this request.
                                        sendUnBlockRequest(userId, String.valueOf(individualChatModelArrayList.get(position).getBlock_user_id()), position);
                                    }
                                }})
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }}).show();
                }
            });



        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so a removal made on unblock shows up once
        // notifyDataSetChanged runs.
        return individualChatModelArrayList.size();
    }


    /**
     * Posts to BASE_URL + BLOCKUSER with user_id, block_user_id and is_block fixed to "1" at
     * medium priority, and every response path hides the progress indicator that the caller
     * showed.
     */
    private void sendUnBlockRequest(String user_id, String block_user_id, int position) {
        Log.e("user_id","-->"+user_id);
        Log.e("block_user_id","-->"+block_user_id);

        AndroidNetworking.post(Constants.BASE_URL + Constants.BLOCKUSER)
                .addBodyParameter("user_id", user_id)
                .addBodyParameter("block_user_id", block_user_id)
                .addBodyParameter("is_block", "1")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("TAG",response.toString());
                        try {
                            // status is read as text and compared to "200" ignoring case; a
                            // missing status key throws JSONException, which hides progress but
                            // shows no dialog.
                            if (response.getString("status").equalsIgnoreCase("200")) {
                                common_methods.hideProgress();
                                new AlertDialog.Builder(mContext)
                                        .setTitle(Html.fromHtml("<font color='#736d6d'>"+ mContext.getResources().getString(R.string.unblocksuccessfull)+"</font>"))
                                        .setCancelable(false)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                               dialog.dismiss();
                                                // The row leaves the list only when OK is pressed,
                                                // using the position captured at bind time;
                                                // notifyDataSetChanged then redraws every row.
                                                individualChatModelArrayList.remove(position);
                                                notifyDataSetChanged();
                                            }})
                                       .show();

                            } else {
                                common_methods.hideProgress();
                                // Shows the server's message under a generic error title; a
                                // missing message key throws and lands in the catch below.
                                common_methods.shoAlertDialog(mContext, response.getString("message"),mContext.getResources().getString(R.string.error));
                            }

                        } catch (JSONException e) {
                            common_methods.hideProgress();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Failures reported by the networking library end here with a generic
                        // message rather than server text.
                        common_methods.hideProgress();
                        common_methods.shoAlertDialog(mContext, mContext.getResources().getString(R.string.somethingwentwrong),mContext.getResources().getString(R.string.error));
                    }
                });

    }



    /**
     * Holds one row_block_user row's views, found once per inflated row and reused across binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView txtUserName, txtUserAddress;
        public CircleImageView ivUserPhoto;
        public AppCompatImageView ivBlock;

        public MyViewHolder(View view) {
            super(view);

            txtUserName = view.findViewById(R.id.txtUserName);
            // Looked up here but never filled in onBindViewHolder.
            txtUserAddress = view.findViewById(R.id.txtUserAddress);
            ivUserPhoto = view.findViewById(R.id.ivUserPhoto);
            ivBlock = view.findViewById(R.id.ivBlock);

        }
    }

}
