/*
 * Lists a user's documents, one row each showing the document type and whether it is verified. The
 * adapter reads a list supplied by the caller and, on each bind, sets the name and a green
 * "Verified" or red "Not Verified" label.
 */
package com.syvanix.howdyme.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvanix.howdyme.R;
import com.syvanix.howdyme.models.DocumentListModel;

import java.util.ArrayList;

public class DocumentAdapter  extends RecyclerView.Adapter<DocumentAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * The caller's list object itself is stored, so changes to it need a notify call here to show.
     */
    private ArrayList<DocumentListModel.Data> documentList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txtDocumentName, txtVerify;

        public MyViewHolder(View view) {
            super(view);
            // Both ids must exist in row_document, or binding throws when setting the null field.
            txtDocumentName = view.findViewById(R.id.txtDocumentName);
            txtVerify = view.findViewById(R.id.txtVerify);
        }
    }

    public DocumentAdapter(Context mContext, ArrayList<DocumentListModel.Data> documentList) {
        this.mContext = mContext;
        this.documentList = documentList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_document, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txtDocumentName.setText(documentList.get(position).getDocument_type());

        // Only "1", compared ignoring case, counts as verified; any other value shows not
        // verified, and a null value throws.
        if (documentList.get(position).getIs_verify().equalsIgnoreCase("1")){
            holder.txtVerify.setText("Verified");
            holder.txtVerify.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_light));
        }else {
            holder.txtVerify.setText("Not Verified");
            holder.txtVerify.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
        }
    }

    @Override
    public int getItemCount() {
        return documentList.size();
    }
}
