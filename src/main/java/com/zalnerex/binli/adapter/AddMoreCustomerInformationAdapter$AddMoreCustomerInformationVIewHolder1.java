package com.zalnerex.binli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for an item row. The icon doubles as the tap target that toggles the item.
 */
class AddMoreCustomerInformationAdapter$AddMoreCustomerInformationVIewHolder1 extends RecyclerView.ViewHolder {
    ImageView add_more_customer_information2_iocn;
    TextView add_more_customer_information2_text;
    final AddMoreCustomerInformationAdapter adapter;

    public AddMoreCustomerInformationAdapter$AddMoreCustomerInformationVIewHolder1(final AddMoreCustomerInformationAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Views are looked up once here rather than on every bind.
        this.add_more_customer_information2_iocn = (ImageView) itemView.findViewById(2131756469);
        this.add_more_customer_information2_text = (TextView) itemView.findViewById(2131756470);
    }
}
