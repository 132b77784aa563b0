package com.zalnerex.binli.ui.activity.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holder for one option row: its label and checkbox. The inner adapter sets the checkbox tag,
 * state and listener on every bind.
 */
class UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter$AddMoreSingleTemplateInformationViewHolder1 extends RecyclerView.ViewHolder {
   final UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter adapter;
   TextView item_add_more_template_information1_tv_name;
   CheckBox item_add_more_template_information1_cb;

   public UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter$AddMoreSingleTemplateInformationViewHolder1(UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      this.item_add_more_template_information1_tv_name = (TextView)itemView.findViewById(2131756475);
      this.item_add_more_template_information1_cb = (CheckBox)itemView.findViewById(2131756474);
   }
}
