package com.zalnerex.binli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for every field row, shown or hidden. The icon moves the row between the lists, and the
 * text shows its one_title.
 */
class UpdateMoreCustomerInformationAdapter$AddMoreCustomerInformationVIewHolder1 extends RecyclerView.ViewHolder {
    final UpdateMoreCustomerInformationAdapter adapter;
    ImageView add_more_customer_information2_iocn;
    TextView add_more_customer_information2_text;


    public UpdateMoreCustomerInformationAdapter$AddMoreCustomerInformationVIewHolder1(UpdateMoreCustomerInformationAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Both views must exist in the inflated layout; otherwise they are null and binding
        // throws.
        this.add_more_customer_information2_iocn = (ImageView)itemView.findViewById(2131756469);
        this.add_more_customer_information2_text = (TextView)itemView.findViewById(2131756470);
    }
}
