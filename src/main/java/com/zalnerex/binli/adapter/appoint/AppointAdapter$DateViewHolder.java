package com.zalnerex.binli.adapter.appoint;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the employee name text of a header cell in row 0.
 */
class AppointAdapter$DateViewHolder extends RecyclerView.ViewHolder {
    public TextView dateTextView;


    public AppointAdapter$DateViewHolder(View itemView) {
        super(itemView);
        this.dateTextView = (TextView)itemView.findViewById(2131756155);
    }
}
