package com.zalnerex.binli.adapter.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class CustomerAllotMoudleDayAdapter$2 implements View.OnClickListener
{
    final CustomerAllotMoudleDayAdapter adapter;
    final RecyclerView.ViewHolder holder;

    CustomerAllotMoudleDayAdapter$2(CustomerAllotMoudleDayAdapter adapter, RecyclerView.ViewHolder holder)
    {
        this.adapter=adapter;
        this.holder=holder;
    }

    @Override
    public void onClick(View v)
    {
        // Read at click time. It counts the title row, so the customer index is position - 1.
        int position = holder.getLayoutPosition();
        adapter.mOnItemClickListener.onItemClick(holder.itemView, position);
    }
}
