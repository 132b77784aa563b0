package com.zalnerex.binli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnerex.binli.R;

/**
 * Holder for the single row showing the total employee count.
 */
class EmployeeListAdapter$EmployeeListNumViewHolder extends RecyclerView.ViewHolder {
    TextView countView;
    final EmployeeListAdapter adapter;

    public EmployeeListAdapter$EmployeeListNumViewHolder(final EmployeeListAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.countView = (TextView) itemView.findViewById(R.id.recycler_item_employee_num_all);
    }
}
