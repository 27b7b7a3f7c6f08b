/*
 * Shows notifications as a plain list in which each row displays a title, a message and a creation
 * date exactly as the model holds them. Rows have no click handling, and the list cannot be
 * filtered. The adapter reads the list it was given, by reference, for both binding and counting.
 */
package com.syvanix.howdyme.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvanix.howdyme.R;
import com.syvanix.howdyme.models.NotiModel;
import com.syvanix.howdyme.utils.Common_methods;

import java.util.ArrayList;

public class NotiAdapter extends RecyclerView.Adapter<NotiAdapter.MyViewHolder> {

    private Context mContext;

    /**
     * The caller's own list, not a copy, so changes the caller makes appear once the caller
     * notifies the adapter.
     */
    private ArrayList<NotiModel.Data> notiData;

    String userId = "";
    Common_methods common_methods;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txtTitle, txtMessage, txtMessageDate;

        public MyViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtMessage = view.findViewById(R.id.txtMessage);
            txtMessageDate = view.findViewById(R.id.txtMessageDate);
        }
    }


    public NotiAdapter(Context mContext, ArrayList<NotiModel.Data> notiData) {
        this.mContext = mContext;
        this.notiData = notiData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_noti, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txtMessage.setText(notiData.get(position).getMessage());
        holder.txtTitle.setText(notiData.get(position).getTitle());
        // The date string is shown as stored, with no parsing or formatting.
        holder.txtMessageDate.setText(notiData.get(position).getCreate_date());

    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list directly.
        return notiData.size();
    }
}
