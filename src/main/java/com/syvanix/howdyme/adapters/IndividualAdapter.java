/*
 * Shows a searchable list of user profile cards and lets the user open a profile, start a chat or
 * block someone from each card. Two list fields share the data: a full list that searches always
 * scan, and a shown list that binding, item counting and every click handler index by position.
 * The constructor makes both fields the same list, and the filter's publishResults swaps only the
 * shown one. Blocking runs in a fixed order: a confirmation dialog, a connectivity check, the POST
 * request, then a success dialog whose OK button removes the user from both lists. A card's age
 * text comes from the user's date of birth, worked out by getAge.
 */
package com.syvanix.howdyme.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.activities.ConversationActivity;
import com.syvanix.howdyme.activities.UserDetailActivity;
import com.syvanix.howdyme.models.UserListModel;
import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.Constants;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class IndividualAdapter extends RecyclerView.Adapter<IndividualAdapter.MyViewHolder> implements Filterable {

    private Context mContext;

    /**
     * Full list that every search scans. The constructor stores the caller's own list rather than
     * a copy, so a successful block also removes the user from the caller's list object.
     */
    private ArrayList<UserListModel.Data> individualChatModelArrayList;
    /**
     * List the rows currently show. It starts as the same object as the full list and is replaced
     * only in publishResults.
     */
    private ArrayList<UserListModel.Data> individualChatModelArrayListFilter;
    /**
     * Sent as user_id in the conversation intent and in the block request, while the row's own
     * user goes as receiver_id or block_user_id.
     */
    private String userId = "";
    /**
     * Used only in the block flow: it checks connectivity, shows and hides the progress indicator
     * and shows the error dialog.
     */
    private Common_methods common_methods;

    /**
     * Looks up each child view once per inflated row, so later binds of a reused row only set
     * values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txt1, txt2, txt3, txt4;
        TextView tvIndividual, tvUsername;
        public AppCompatImageView ivUserPhoto, ivChat, ivBlock, ivVerify;
        CardView card_individual;

        public MyViewHolder(View view) {
            super(view);
            txt1 = view.findViewById(R.id.txt1);
            txt2 = view.findViewById(R.id.txt2);
            txt3 = view.findViewById(R.id.txt3);
            txt4 = view.findViewById(R.id.txt4);
            tvIndividual = view.findViewById(R.id.tvIndividual);
            tvUsername = view.findViewById(R.id.tvUsername);
            ivUserPhoto = view.findViewById(R.id.ivUserPhoto);
            ivChat = view.findViewById(R.id.ivChat);
            ivBlock = view.findViewById(R.id.ivBlock);
            ivVerify = view.findViewById(R.id.ivVerify);
            card_individual = view.findViewById(R.id.card_individual);
        }
    }


    /**
     * Both list fields get the same reference, so until a non-empty search runs, the shown list
     * and the full list are one object.
     */
    public IndividualAdapter(Common_methods common_methods, Context mContext, ArrayList<UserListModel.Data> individualChatModelArrayList, String userid) {
        this.mContext = mContext;
        this.individualChatModelArrayList = individualChatModelArrayList;
        this.individualChatModelArrayListFilter = individualChatModelArrayList;
        this.userId = userid;
        this.common_methods = common_methods;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent is passed so the row's layout params resolve, and attachToRoot is false
        // because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_individual, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Any other exception while binding stops binding this row at that step and is ignored.
        try {

            // A dob that is not three dash-separated integers shows no age, and the row still
            // binds its own user's text and listeners.
            String onlyAge = "";
            try {
                // For example "1990-06-15" gives year 1990, month 6 and day 15, since
                // Integer.valueOf accepts the leading zero. A null dob throws
                // NullPointerException, which this catch does not take, so the outer catch ends
                // the bind.
                String dob = individualChatModelArrayListFilter.get(position).getDob();
                // the parts go to getAge in the order they appear in the string.
                String[] separated = dob.split("-");
                String DOB_YEAR = separated[0];
                String DOB_MONTH = separated[1];
                String DOB_DAY = separated[2];

                onlyAge = getAge(Integer.valueOf(DOB_YEAR), Integer.valueOf(DOB_MONTH), Integer.valueOf(DOB_DAY));
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                e.printStackTrace();
            }
            // Only "1", in any case, shows Male; every other value, or none, shows Female.
            String gender = "1".equalsIgnoreCase(individualChatModelArrayListFilter.get(position).getGender()) ? "Male" : "Female";
            // When is_individual is null, neither branch runs and the label keeps whatever text
            // and colour it last had. "1" shows Available in green, and any other value shows Away
            // in red.
            if (individualChatModelArrayListFilter.get(position).getIs_individual() != null) {
                if (individualChatModelArrayListFilter.get(position).getIs_individual().equals("1")) {
                    holder.tvIndividual.setText("Available");
                    holder.tvIndividual.setBackgroundColor(mContext.getResources().getColor(R.color.green_color));
                } else {
                    holder.tvIndividual.setText("Away");
                    holder.tvIndividual.setBackgroundColor(mContext.getResources().getColor(R.color.red_color));
                }
            }
            holder.tvUsername.setText(individualChatModelArrayListFilter.get(position).getUser_name());
            holder.txt1.setText("I am " + individualChatModelArrayListFilter.get(position).getIndividual_name());
            // With age 29 and gender "1" this reads "29, Male, " followed by the city. If the dob
            // did not parse, the text begins with ", ".
            holder.txt2.setText(onlyAge + ", " + gender + ", " + individualChatModelArrayListFilter.get(position).getCity());
            holder.txt3.setText("Looking for " + individualChatModelArrayListFilter.get(position).getRelation_name() + " emotion");
            holder.txt4.setText("and I would like to go for a " + individualChatModelArrayListFilter.get(position).getHobbies() + " today.");


            Log.e("USerid", "--" + individualChatModelArrayListFilter.get(position).getUser_id());

            // A doc_verify of "1" in any case shows the badge. Both branches set visibility
            // because a reused holder keeps the previous row's state.
            if ("1".equalsIgnoreCase(individualChatModelArrayListFilter.get(position).getDoc_verify())) {
                holder.ivVerify.setVisibility(View.VISIBLE);
            } else {
                holder.ivVerify.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's user_id goes under the key "user_id" to the detail screen.
                    Intent intent = new Intent(mContext, UserDetailActivity.class);
                    intent.putExtra("user_id", individualChatModelArrayListFilter.get(position).getUser_id());
                    Log.e("USerid", "-Adapter-" + individualChatModelArrayListFilter.get(position).getUser_id());
                    mContext.startActivity(intent);
                }
            });

            // Glide loads the photo asynchronously and shows the platform camera icon until it
            // arrives.
            Glide.with(mContext).load(individualChatModelArrayListFilter.get(position).getPhoto())
                    .placeholder(android.R.drawable.ic_menu_camera)
                    .into(holder.ivUserPhoto);

            holder.ivChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The conversation gets the sender's id, the row user's id, the individual
                    // name as the display name, and the photo.
                    Intent intent = new Intent(mContext, ConversationActivity.class);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("receiver_id", individualChatModelArrayListFilter.get(position).getUser_id());
                    intent.putExtra("userName", individualChatModelArrayListFilter.get(position).getIndividual_name());
                    intent.putExtra("userphoto", individualChatModelArrayListFilter.get(position).getPhoto());
                    mContext.startActivity(intent);
                }
            });


            holder.ivBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is not cancelable, so only Yes or No closes it. The message is
                    // wrapped in a font tag and rendered by Html.fromHtml to colour it grey.
                    new AlertDialog.Builder(mContext)
                            .setMessage(Html.fromHtml("<font color='#736d6d'>" + mContext.getResources().getString(R.string.surewanttoblock) + "</font>"))
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    dialog.dismiss();
                                    // With no connection the dialog closes and nothing else
                                    // happens: no progress indicator and no request.
                                    if (common_methods.isInternetOn()) {

                                        common_methods.showProgress();

                                        sendBlockRequest(userId, String.valueOf(individualChatModelArrayListFilter.get(position).getUser_id()), position);


                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });


        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so a search reduces the number of rows.
        return individualChatModelArrayListFilter.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list itself, not a copy. This runs on the
                // filter's own thread, so the shown list changes only in publishResults.
                String charString = charSequence.toString();
                ArrayList<UserListModel.Data> shown;
                if (charString.isEmpty()) {
                    shown = individualChatModelArrayList;
                } else {
                    ArrayList<UserListModel.Data> filteredList = new ArrayList<>();
                    // Always scans the full list, so widening a query after narrowing it can find
                    // users again. For example, the query "AN" matches any name containing "an"
                    // anywhere.
                    for (UserListModel.Data row : individualChatModelArrayList) {

                        // case-insensitive match on the individual name
                        if (row.getIndividual_name().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    shown = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread, replaces the shown list's reference and then redraws
                // every row.
                individualChatModelArrayListFilter = (ArrayList<UserListModel.Data>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Posts the block of sent_to_user_id on behalf of user_id. position indexes the list that was
     * shown when the dialog opened. On a "200" status, the user leaves the shown and the full
     * list only after the user presses OK on the success dialog.
     */
    private void sendBlockRequest(String user_id, String sent_to_user_id, final int position) {
        // The row object is taken before the request, so the OK handler removes that object from
        // both lists even if positions have moved by then.
        final UserListModel.Data blocked = individualChatModelArrayListFilter.get(position);

        // Sends the three values as form fields and parses the reply as a JSON object.
        AndroidNetworking.post(Constants.BASE_URL + Constants.BLOCKUSER)
                .addBodyParameter("user_id", user_id)
                .addBodyParameter("block_user_id", sent_to_user_id)
                .addBodyParameter("is_block", "0")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject obj) {
                        try {

                            // The status is compared as a string, ignoring case. A reply with no
                            // status throws JSONException, which the catch below handles by hiding
                            // the progress indicator.
                            if (obj.getString("status").equalsIgnoreCase("200")) {

                                common_methods.hideProgress();

                                new AlertDialog.Builder(mContext)
                                        .setTitle(Html.fromHtml("<font color='#736d6d'>" + mContext.getResources().getString(R.string.blocksuccessfull) + "</font>"))
                                        .setCancelable(false)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                dialog.dismiss();
                                                // While no search is active both fields point to
                                                // the same list, and the second remove finds nothing.
                                                individualChatModelArrayList.remove(blocked);
                                                individualChatModelArrayListFilter.remove(blocked);
                                                notifyDataSetChanged();

                                            }
                                        })
                                        .show();

                            } else {
                                // For any status other than "200", the reply's message field is
                                // shown in the error dialog.
                                common_methods.hideProgress();
                                common_methods.shoAlertDialog(mContext, obj.getString("message"), mContext.getResources().getString(R.string.error));

                            }

                        } catch (JSONException e) {
                            common_methods.hideProgress();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A request failure shows a fixed message rather than anything from the
                        // server.
                        common_methods.hideProgress();

                        common_methods.shoAlertDialog(mContext, mContext.getResources().getString(R.string.somethingwentwrong), mContext.getResources().getString(R.string.error));

                    }
                });

    }

    /**
     * Age in whole years is the year difference, less one if today's month and day come before
     * the birth's. Example: a birth on 15 June checked 30 years later on 10 April gives 30 - 1 =
     * 29; checked on 20 August it gives 30. Month and day do not shift in leap years as the day of
     * the year does.
     */
    private String getAge(int year, int month, int day) {
        // Both calendars start at the current moment. Only year, month and day are replaced on
        // dob, and only those fields are compared, so the time of day never matters.
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        // month is 1-based in the date string, Calendar months are 0-based
        dob.set(year, month - 1, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        // Returned as text because it is only joined into the second line of the card.
        return String.valueOf(age);
    }
}
