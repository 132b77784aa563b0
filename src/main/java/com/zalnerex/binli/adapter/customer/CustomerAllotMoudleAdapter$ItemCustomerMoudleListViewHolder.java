package com.zalnerex.binli.adapter.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.R;

/**
 * Caches the row's views so binding does not repeat findViewById. The one layout holds both the
 * "no customer" text and the customer block, and binding toggles their visibility.
 */
class CustomerAllotMoudleAdapter$ItemCustomerMoudleListViewHolder extends RecyclerView.ViewHolder
{
    final CustomerAllotMoudleAdapter adapter;
    RoundedImageView item_customer_moudle_list2_customer_name_image;
    TextView item_customer_moudle_list2_customer_name;
    TextView item_customer_moudle_list2_time;
    TextView item_customer_moudle_list2_tv_type;
    TextView item_customer_moudle_list2_beauts_name;
    TextView item_customer_moudle_list2_no_customer_tv;
    /**
     * The staff icon is hidden for rows without a staff name. The phone icon follows the adapter's
     * phoneType.
     */
    ImageView item_customer_moudle_list2_beauts_icon,item_customer_moudle_list2_phone;
    RelativeLayout item_customer_moudle_list2_show_customer_rl;

    public CustomerAllotMoudleAdapter$ItemCustomerMoudleListViewHolder(CustomerAllotMoudleAdapter adapter, View view)
    {
        super(view);
        this.adapter=adapter;
        // Each cast must match the widget type in the layout, or construction throws
        // ClassCastException. findViewById returns null for an id missing from the layout.
        item_customer_moudle_list2_customer_name_image = (RoundedImageView) view.findViewById(R.id.item_customer_moudle_list2_customer_name_image);
        item_customer_moudle_list2_customer_name = (TextView) view.findViewById(R.id.item_customer_moudle_list2_customer_name);
        item_customer_moudle_list2_time = (TextView) view.findViewById(R.id.item_customer_moudle_list2_time);
        item_customer_moudle_list2_beauts_name = (TextView) view.findViewById(R.id.item_customer_moudle_list2_beauts_name);
        item_customer_moudle_list2_no_customer_tv = (TextView) view.findViewById(R.id.item_customer_moudle_list2_no_customer_tv);
        item_customer_moudle_list2_show_customer_rl = (RelativeLayout) view.findViewById(R.id.item_customer_moudle_list2_show_customer_rl);
        item_customer_moudle_list2_phone = (ImageView) view.findViewById(R.id.item_customer_moudle_list2_phone);
        item_customer_moudle_list2_beauts_icon = (ImageView) view.findViewById(R.id.item_customer_moudle_list2_beauts_icon);
        item_customer_moudle_list2_tv_type=(TextView)view.findViewById(R.id.item_customer_moudle_list2_tv_type);
    }
}
