package com.zalnerex.binli.adapter.appoint;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Holder for the corner cell (0,0). Binding never writes to titleTextView.
 */
class AppointAdapter$TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleTextView;


    public AppointAdapter$TitleViewHolder(View itemView) {
        super(itemView);
        this.titleTextView = (TextView)itemView.findViewById(2131755046);
    }
}
