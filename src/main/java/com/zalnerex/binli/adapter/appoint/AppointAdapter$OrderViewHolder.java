package com.zalnerex.binli.adapter.appoint;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds an appointment cell's name and status texts, plus the layout whose background marks its
 * state. view is the same object as itemView.
 */
class AppointAdapter$OrderViewHolder extends RecyclerView.ViewHolder {
    public View view;
    public TextView statusTextView;
    public TextView nameTextView;
    public LinearLayout appoint_order_info_ll;


    public AppointAdapter$OrderViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        this.statusTextView = (TextView)itemView.findViewById(2131756159);
        this.nameTextView = (TextView)itemView.findViewById(2131756158);
        this.appoint_order_info_ll = (LinearLayout)itemView.findViewById(2131756157);
    }
}
