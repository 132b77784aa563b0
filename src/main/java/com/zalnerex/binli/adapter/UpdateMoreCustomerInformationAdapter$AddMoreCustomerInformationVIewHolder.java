package com.zalnerex.binli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for the single add-information row. It looks up no child views.
 */
class UpdateMoreCustomerInformationAdapter$AddMoreCustomerInformationVIewHolder extends RecyclerView.ViewHolder {
    final UpdateMoreCustomerInformationAdapter adapter;


    public UpdateMoreCustomerInformationAdapter$AddMoreCustomerInformationVIewHolder(UpdateMoreCustomerInformationAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
