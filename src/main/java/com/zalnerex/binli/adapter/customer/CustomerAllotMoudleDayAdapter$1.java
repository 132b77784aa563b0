package com.zalnerex.binli.adapter.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards a tap in the title grid to the adapter's listener. The position passed is the grid's
 * own row in the RecyclerView, not the index of the tapped cell.
 */
class CustomerAllotMoudleDayAdapter$1 implements AdapterView.OnItemClickListener
{
    final CustomerAllotMoudleDayAdapter adapter;
    final RecyclerView.ViewHolder holder;

    CustomerAllotMoudleDayAdapter$1(CustomerAllotMoudleDayAdapter adapter, RecyclerView.ViewHolder holder)
    {
        this.adapter=adapter;
        this.holder=holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Read at click time, so it is the row's current layout position rather than the one at
        // bind time.
        int position1 = holder.getLayoutPosition();
        adapter.mOnItemClickListener.onItemClick(((CustomerAllotMoudleDayAdapter$CustomerAllotMoudleDayViewHolder1) holder).gv_load_more, position1);
    }
}
