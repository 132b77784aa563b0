package com.zalnerex.binli.adapter.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.R;

/**
 * Views of a customer row, view type 2. It uses the same layout as CustomerAllotMoudleAdapter
 * rows, but only the avatar, name, time and staff name are looked up, so the placeholder and phone
 * views stay as the layout defines them.
 */
class CustomerAllotMoudleDayAdapter$CustomerAllotMoudleDayViewHolder extends RecyclerView.ViewHolder
{
    final CustomerAllotMoudleDayAdapter adapter;
    RoundedImageView item_customer_moudle_list2_customer_name_image;
    TextView item_customer_moudle_list2_customer_name;
    TextView item_customer_moudle_list2_time;
    TextView item_customer_moudle_list2_beauts_name;

    public CustomerAllotMoudleDayAdapter$CustomerAllotMoudleDayViewHolder(CustomerAllotMoudleDayAdapter adapter, View view)
    {
        super(view);
        this.adapter=adapter;
        item_customer_moudle_list2_customer_name_image = (RoundedImageView) view.findViewById(R.id.item_customer_moudle_list2_customer_name_image);
        item_customer_moudle_list2_customer_name = (TextView) view.findViewById(R.id.item_customer_moudle_list2_customer_name);
        item_customer_moudle_list2_time = (TextView) view.findViewById(R.id.item_customer_moudle_list2_time);
        item_customer_moudle_list2_beauts_name = (TextView) view.findViewById(R.id.item_customer_moudle_list2_beauts_name);
    }
}
