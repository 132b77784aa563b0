package com.zalnerex.binli.ui.activity.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.library.flowlayout.NestedRecyclerView;

/**
 * Holder for one tip row: the group title and a nested list that the outer adapter fills with that
 * tip's options on each bind.
 */
class UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter$AddMoreSingleTemplateInformationViewHolder extends RecyclerView.ViewHolder {
   final UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter adapter;
   NestedRecyclerView des;
   TextView item_single_template_name;

   public UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter$AddMoreSingleTemplateInformationViewHolder(UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      this.des = (NestedRecyclerView)itemView.findViewById(2131756473);
      this.item_single_template_name = (TextView)itemView.findViewById(2131756472);
   }
}
