package com.zalnerex.binli.adapter.appoint;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the room label text shown in column 0.
 */
class AppointAdapter$RoomViewHolder extends RecyclerView.ViewHolder {
    public TextView roomTypeTextView;


    public AppointAdapter$RoomViewHolder(View itemView) {
        super(itemView);
        this.roomTypeTextView = (TextView)itemView.findViewById(2131756160);
    }
}
