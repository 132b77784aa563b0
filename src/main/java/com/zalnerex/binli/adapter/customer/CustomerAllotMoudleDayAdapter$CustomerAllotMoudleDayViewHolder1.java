package com.zalnerex.binli.adapter.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnerex.binli.R;
import com.zalnerex.binli.view.MyGridView;

/**
 * Holds the title grid shown at position 0. The grid's column count and adapter are set on every
 * bind.
 */
class CustomerAllotMoudleDayAdapter$CustomerAllotMoudleDayViewHolder1 extends RecyclerView.ViewHolder
{
    final CustomerAllotMoudleDayAdapter adapter;
    MyGridView gv_load_more;

    public CustomerAllotMoudleDayAdapter$CustomerAllotMoudleDayViewHolder1(CustomerAllotMoudleDayAdapter adapter, View view)
    {
        super(view);
        this.adapter=adapter;
        gv_load_more = (MyGridView) view.findViewById(R.id.gv_load_more);
    }
}
