/*
 * Lists the user's chat partners, each row showing either a person's name or a business name with
 * its address, an unread-count badge and a photo. Tapping a row opens the conversation with that
 * partner. A row counts as a business when its individual name is empty. A full list feeds the
 * search, while binding, counting and clicks index the shown list, which publishResults replaces.
 * Searching matches either the individual or the business name.
 */
package com.syvanix.howdyme.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.activities.ConversationActivity;
import com.syvanix.howdyme.models.MyChatListModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyChatAdapter extends RecyclerView.Adapter<MyChatAdapter.MyViewHolder> implements Filterable {

    private Context mContext;

    /**
     * Full list that every search scans. It is the caller's own list, held by reference.
     */
    private ArrayList<MyChatListModel.Data> individualChatModelArrayList;
    /**
     * List the rows show. It starts as the same object as the full list.
     */
    private ArrayList<MyChatListModel.Data> individualChatModelArrayListFilter;
    /**
     * Read only when opening a conversation, where it is sent as user_id.
     */
    String userId = "";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txtUserName, txtUserAddress;
        public CircleImageView ivUserPhoto;
        TextView tv_base;


        public MyViewHolder(View view) {
            super(view);
            txtUserName = view.findViewById(R.id.txtUserName);
            txtUserAddress = view.findViewById(R.id.txtUserAddress);
            tv_base = view.findViewById(R.id.tv_base);
            ivUserPhoto = view.findViewById(R.id.ivUserPhoto);

        }
    }


    public MyChatAdapter(Context mContext, ArrayList<MyChatListModel.Data> individualChatModelArrayList,String userid) {
        this.mContext = mContext;
        this.individualChatModelArrayList = individualChatModelArrayList;
        this.individualChatModelArrayListFilter = individualChatModelArrayList;
        this.userId = userid;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_mychat, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Only an exactly empty individual name marks a business row. The address is shown only
        // for business rows, and both branches set its visibility because reused holders keep the
        // previous state.
        if (individualChatModelArrayListFilter.get(position).getIndividual_name().equalsIgnoreCase("")) {
            holder.txtUserName.setText(individualChatModelArrayListFilter.get(position).getBusiness_name());

            holder.txtUserAddress.setVisibility(View.VISIBLE);
            holder.txtUserAddress.setText(individualChatModelArrayListFilter.get(position).getAddress());
        } else {
            holder.txtUserName.setText(individualChatModelArrayListFilter.get(position).getIndividual_name());

            holder.txtUserAddress.setVisibility(View.GONE);

        }

        // The badge appears only for a count that is neither "" nor "0". For example, "3" shows a
        // badge reading 3, while "0" or "" hides it.
        if(!individualChatModelArrayListFilter.get(position).getNotification_count().equals("")){
            if(!individualChatModelArrayListFilter.get(position).getNotification_count().equals("0")){
                holder.tv_base.setVisibility(View.VISIBLE);
                holder.tv_base.setText(individualChatModelArrayListFilter.get(position).getNotification_count());
            }
            else{
                holder.tv_base.setVisibility(View.GONE);
            }
        }
        else{
            holder.tv_base.setVisibility(View.GONE);
        }

        // The photo is loaded without Glide's fade-in transition, with the camera icon as the
        // placeholder until it arrives.
        Glide.with(mContext).load(individualChatModelArrayListFilter.get(position).getPhoto())
                .placeholder(android.R.drawable.ic_menu_camera)
                .dontAnimate().into(holder.ivUserPhoto);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the same business-or-individual rule as the row text to choose the
                // display name sent to the conversation.
                Intent intent = new Intent(mContext, ConversationActivity.class);
                intent.putExtra("user_id",userId);
                intent.putExtra("receiver_id", individualChatModelArrayListFilter.get(position).getUser_id());

                if (individualChatModelArrayListFilter.get(position).getIndividual_name().equalsIgnoreCase("")) {
                    intent.putExtra("userName", individualChatModelArrayListFilter.get(position).getBusiness_name());

                } else {
                    intent.putExtra("userName", individualChatModelArrayListFilter.get(position).getIndividual_name());


                }
                intent.putExtra("userphoto", individualChatModelArrayListFilter.get(position).getPhoto());
                mContext.startActivity(intent);
            }
        });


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
                String charString = charSequence.toString();
                // Clearing the query restores the full list itself, not a copy. This runs on the
                // filter's own thread, so the shown list changes only in publishResults.
                ArrayList<MyChatListModel.Data> shown;
                if (charString.isEmpty()) {
                    shown = individualChatModelArrayList;
                } else {
                    ArrayList<MyChatListModel.Data> filteredList = new ArrayList<>();
                    // Always scans the full list, so a row matches a query when either name
                    // contains it, ignoring case.
                    for (MyChatListModel.Data row : individualChatModelArrayList) {

                        // case-insensitive match on the individual or business name
                        if (row.getIndividual_name().toLowerCase().contains(charString.toLowerCase()) || row.getBusiness_name().toLowerCase().contains(charString.toLowerCase())) {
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
                // Runs on the main thread, swapping in the new shown list and then redrawing every
                // row.
                individualChatModelArrayListFilter = (ArrayList<MyChatListModel.Data>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
