package com.zalnerex.binli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.R;

/**
 * Holder for an employee row: avatar, name, group name and level icon.
 */
class EmployeeListAdapter$EmployeeListEmployeeViewHolder extends RecyclerView.ViewHolder {
    RoundedImageView avatar;
    TextView groupName;
    ImageView levelIcon;
    TextView name;
    final EmployeeListAdapter adapter;

    public EmployeeListAdapter$EmployeeListEmployeeViewHolder(final EmployeeListAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Views are looked up once when the holder is created. Binding only sets their content.
        this.avatar = (RoundedImageView) itemView.findViewById(R.id.recycler_item_employee_include_avatar);
        this.name = (TextView) itemView.findViewById(R.id.recycler_item_employee_include_name);
        this.levelIcon = (ImageView) itemView.findViewById(R.id.recycler_item_employee_include_level);
        this.groupName = (TextView) itemView.findViewById(R.id.recycler_item_employee_include_group);
    }
}
