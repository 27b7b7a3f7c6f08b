/*
 * Shows a searchable list of businesses, one row each with name, starting year, category, address,
 * an open or closed badge, a verification mark and a photo. Rows also offer actions: open details,
 * get map directions, dial, chat and block. Two list fields hold the entries: the full list, which
 * the filter searches, and the shown list, which binding, item count and every click handler index
 * by position. Both start as the same list object, and a non-empty search replaces the shown list
 * with a new list of matches. Blocking runs in order: a confirm dialog, a connectivity check and
 * progress indicator, a POST, and a success dialog whose OK removes the entry from both lists.
 */
package com.syvanix.howdyme.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

public class BusinessAdapter extends RecyclerView.Adapter<BusinessAdapter.MyViewHolder> implements Filterable {

    /**
     * Used to start activities, build dialogs, read colors and strings, and give Glide its
     * lifecycle.
     */
    private Context mContext;
    /**
     * The caller's list object itself is stored, so removals after a block also change the
     * caller's list.
     */
    private ArrayList<UserListModel.Data> businessChatModelArrayList;
    /**
     * Each row position refers to this list; it is the same object as the full list until a
     * non-empty search publishes a separate list of matches.
     */
    private ArrayList<UserListModel.Data> businessChatModelArrayListFilter;

    /**
     * Supplies the connectivity check, the progress indicator and the alert dialog used around the
     * block request.
     */
    private Common_methods common_methods;
    /**
     * Sent as the sender in chat and as user_id in the block request.
     */
    private String userId = "";
    /**
     * An empty string means the user's position is unknown, and the map button then does nothing.
     */
    private String userLatitude = "";
    private String userLongitude = "";

    /**
     * Finds each row view once, so binding a recycled row only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txt1, txt2, txtUserAddress;
        public AppCompatImageView ivUserPhoto, ivMap, ivPhone, ivChat, ivBlock, ivVerify;
        CardView card_business;
        TextView tvBusiness;

        /**
         * Every id must exist in the row layout, or the matching field is null and binding that
         * field throws.
         */
        public MyViewHolder(View view) {
            super(view);
            txt1 = view.findViewById(R.id.txt1);
            txt2 = view.findViewById(R.id.txt2);
            tvBusiness = view.findViewById(R.id.tvBusiness);
            txtUserAddress = view.findViewById(R.id.txtUserAddress);
            ivUserPhoto = view.findViewById(R.id.ivUserPhoto);
            ivChat = view.findViewById(R.id.ivChat);
            ivMap = view.findViewById(R.id.ivMap);
            ivBlock = view.findViewById(R.id.ivBlock);
            ivPhone = view.findViewById(R.id.ivPhone);
            ivVerify = view.findViewById(R.id.ivVerify);
            card_business = view.findViewById(R.id.card_business);
        }
    }

    public BusinessAdapter(Common_methods common_methods, Context mContext, ArrayList<UserListModel.Data> businessChatModelArrayList, String userId, String userLatitude, String userLongitude) {
        this.mContext = mContext;
        this.businessChatModelArrayList = businessChatModelArrayList;
        this.businessChatModelArrayListFilter = businessChatModelArrayList;
        this.userId = userId;
        this.common_methods = common_methods;
        this.userLatitude = userLatitude;
        this.userLongitude = userLongitude;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_business, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The business date must be three numeric parts joined by '-', year first; fewer parts
        // throw ArrayIndexOutOfBoundsException and a non-numeric part throws
        // NumberFormatException, either of which stops binding this row.
        String[] separated = businessChatModelArrayListFilter.get(position).getBusiness_date().split("-");
        getAge(Integer.valueOf(separated[0]), Integer.valueOf(separated[1]), Integer.valueOf(separated[2]));


        // The value "1" means open; any other non-null value means closed.
        if (businessChatModelArrayListFilter.get(position).getIs_business() != null) {
            if (businessChatModelArrayListFilter.get(position).getIs_business().equals("1")) {

                holder.tvBusiness.setText("Open");
                holder.tvBusiness.setBackgroundColor(mContext.getResources().getColor(R.color.green_color));

            } else {

                holder.tvBusiness.setText("Close");
                holder.tvBusiness.setBackgroundColor(mContext.getResources().getColor(R.color.red_color));

            }
        }

        holder.txt1.setText("We are " + businessChatModelArrayListFilter.get(position).getBusiness_name());
        // Only the year part of the date is shown, parsed as a number, so a leading zero in it is
        // dropped.
        holder.txt2.setText("since, " + Integer.valueOf(separated[0]) + " in " + businessChatModelArrayListFilter.get(position).getCategory());
        holder.txtUserAddress.setText(businessChatModelArrayListFilter.get(position).getAddress());

        // The mark shows only for the value "1"; any other value hides it, which also clears a
        // mark left from a recycled row.
        if (businessChatModelArrayListFilter.get(position).getDoc_verify().equalsIgnoreCase("1")) {
            holder.ivVerify.setVisibility(View.VISIBLE);
        } else {
            holder.ivVerify.setVisibility(View.GONE);
        }

        // The camera icon fills the image while the photo loads.
        Glide.with(mContext).load(businessChatModelArrayListFilter.get(position).getPhoto())
                .placeholder(android.R.drawable.ic_menu_camera)
                .into(holder.ivUserPhoto);

        // Every handler below keeps the position it was bound with and reads the shown list at
        // click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserDetailActivity.class);
                intent.putExtra("user_id", businessChatModelArrayListFilter.get(position).getUser_id());
                mContext.startActivity(intent);
            }
        });

        holder.ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String lat, lng;
                // Directions need all four coordinates non-empty; otherwise the tap is ignored.
                // Each is parsed as a double, so "12.50" becomes 12.5 in the URL, and a
                // non-numeric value throws NumberFormatException.
                if (!userLatitude.equals("") && !userLongitude.equals("")) {
                    if (!businessChatModelArrayListFilter.get(position).getLatitude().equals("")
                            && !businessChatModelArrayListFilter.get(position).getLongitude().equals("")) {

                        lat = businessChatModelArrayListFilter.get(position).getLatitude();
                        lng = businessChatModelArrayListFilter.get(position).getLongitude();

                        // saddr is the user's position and daddr the business; ACTION_VIEW lets
                        // whichever installed app handles the URL open it.
                        String map = "http://maps.google.com/maps?f=d&hl=en&saddr=" + Double.parseDouble(userLatitude) + "," + Double.parseDouble(userLongitude) + "&daddr=" + Double.parseDouble(lat) + "," + Double.parseDouble(lng);
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
                        mContext.startActivity(i);
                    }
                }
            }
        });

        holder.ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills in the number in the dialer, so no call starts without
                // the user pressing call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + businessChatModelArrayListFilter.get(position).getPhone_no()));
                mContext.startActivity(callIntent);
            }
        });

        holder.ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The conversation screen gets both ids plus the business name and photo for its
                // header.
                Intent intent = new Intent(mContext, ConversationActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("receiver_id", businessChatModelArrayListFilter.get(position).getUser_id());
                intent.putExtra("userName", businessChatModelArrayListFilter.get(position).getBusiness_name());
                intent.putExtra("userphoto", businessChatModelArrayListFilter.get(position).getPhoto());
                mContext.startActivity(intent);
            }
        });

        holder.ivBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Not cancelable, so the dialog closes only through yes or no.
                new AlertDialog.Builder(mContext)
                        .setMessage(Html.fromHtml("<font color='#736d6d'>" + mContext.getResources().getString(R.string.surewanttoblock) + "</font>"))
                        .setCancelable(false)

                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                // When offline, the dialog closes and nothing else happens.
                                if (common_methods.isInternetOn()) {
                                    common_methods.showProgress();
                                    // The progress indicator is shown first; each response, parse
                                    // error or network error path in sendBlockRequest hides it.
                                    sendBlockRequest(userId, String.valueOf(businessChatModelArrayListFilter.get(position).getUser_id()), position);
                                }
                            }
                        })

                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return businessChatModelArrayListFilter.size();
    }

    /**
     * Each call makes a new Filter; matching is a case-insensitive substring test on the business
     * name, so "cafe" matches "Blue Cafe".
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // This runs on the filter's own thread, so the shown list changes only in publishResults.
                String charString = charSequence.toString();
                ArrayList<UserListModel.Data> shown;
                if (charString.isEmpty()) {
                    // An empty query restores the full list object itself, so the two list fields
                    // are one object again.
                    shown = businessChatModelArrayList;
                } else {
                    ArrayList<UserListModel.Data> filteredList = new ArrayList<>();
                    for (UserListModel.Data model : businessChatModelArrayList) {
                        if (model.getBusiness_name().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(model);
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
                // Runs on the main thread, so the shown list is swapped there and every row is
                // redrawn.
                businessChatModelArrayListFilter = (ArrayList<UserListModel.Data>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Takes the entry before the request starts, so the later removal targets that object even if
     * the shown list changes in the meantime.
     */
    private void sendBlockRequest(String userId, String blockUserId, final int position) {
        final UserListModel.Data blocked = businessChatModelArrayListFilter.get(position);

        // The block endpoint receives the user's id, the chosen user's id and the is_block flag as
        // form fields.
        AndroidNetworking.post(Constants.BASE_URL + Constants.BLOCKUSER)
                .addBodyParameter("user_id", userId)
                .addBodyParameter("block_user_id", blockUserId)
                .addBodyParameter("is_block", "0")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Status is compared as the text "200"; any other status shows the
                            // server's "message" as an error, and a missing key throws
                            // JSONException.
                            if (response.getString("status").equalsIgnoreCase("200")) {
                                common_methods.hideProgress();
                                // Removal waits for OK, so the row stays visible while the success
                                // dialog is open.
                                new AlertDialog.Builder(mContext)
                                        .setTitle(Html.fromHtml("<font color='#736d6d'>" + mContext.getResources().getString(R.string.blocksuccessfull) + "</font>"))
                                        .setCancelable(false)

                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // from the full list too, so a search cleared later does not bring it back
                                                businessChatModelArrayList.remove(blocked);
                                                businessChatModelArrayListFilter.remove(blocked);
                                                // All rows are redrawn because positions after the
                                                // removed entry have all shifted.
                                                notifyDataSetChanged();
                                            }
                                        })

                                        .show();


                            } else {
                                common_methods.hideProgress();
                                common_methods.shoAlertDialog(mContext, response.getString("message"), mContext.getResources().getString(R.string.error));
                            }

                        } catch (JSONException e) {
                            common_methods.hideProgress();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Any network or HTTP failure ends with the same generic error dialog.
                        common_methods.hideProgress();
                        common_methods.shoAlertDialog(mContext, mContext.getResources().getString(R.string.somethingwentwrong), mContext.getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * Counts whole years from the given date to today. Calendar.set takes the month as zero-based,
     * with 0 as January. Example: dates ten calendar years apart, where the date falls on day 200
     * of its year and today is day 100, give 9.
     */
    private String getAge(int year, int month, int day) {

        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.set(year, month, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        // Comparing day of year rather than month and day means a leap year shifts every day after
        // February by one.
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return String.valueOf(age);
    }
}
