package com.zalnerex.binli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnerex.binli.R;

/**
 * Holder for a group row. Only its title text is bound.
 */
class EmployeeListAdapter$EmployeeListGroupViewHolder extends RecyclerView.ViewHolder {
    final EmployeeListAdapter adapter;
    TextView title;

    public EmployeeListAdapter$EmployeeListGroupViewHolder(final EmployeeListAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.title = (TextView) itemView.findViewById(R.id.recycler_item_employee_group_title);
    }
}
