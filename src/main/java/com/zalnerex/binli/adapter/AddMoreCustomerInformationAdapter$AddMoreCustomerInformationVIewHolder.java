package com.zalnerex.binli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for the title row. It keeps no child views because nothing in it is bound.
 */
class AddMoreCustomerInformationAdapter$AddMoreCustomerInformationVIewHolder extends RecyclerView.ViewHolder {
    final AddMoreCustomerInformationAdapter adapter;

    public AddMoreCustomerInformationAdapter$AddMoreCustomerInformationVIewHolder(final AddMoreCustomerInformationAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
