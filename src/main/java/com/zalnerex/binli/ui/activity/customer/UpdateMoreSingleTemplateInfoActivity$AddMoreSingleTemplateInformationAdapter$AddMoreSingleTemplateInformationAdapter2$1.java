package com.zalnerex.binli.ui.activity.customer;

import android.widget.CompoundButton;

import com.zalnerex.binli.bean.customer.MoreInformationBean;

/**
 * Checkbox listener for one option. It writes the tick straight into the ThereBean that mDatas
 * shares, and the confirm handler later reads that flag.
 */
class UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter$AddMoreSingleTemplateInformationAdapter2$1 implements CompoundButton.OnCheckedChangeListener {
   final UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter$AddMoreSingleTemplateInformationAdapter2 adapter;
   final MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean;
   final int position;

   UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter$AddMoreSingleTemplateInformationAdapter2$1(UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter$AddMoreSingleTemplateInformationAdapter2 adapter, MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean, int position) {
      this.adapter = adapter;
      this.thereBean = thereBean;
      this.position = position;
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if(isChecked) {
         this.thereBean.select = true;
      } else {
         // These lists are replaced with new empty lists on every bind of the inner adapter.
         this.adapter.outerAdapter.activity.mContentList.remove(this.adapter.list.get(this.position));
         this.adapter.outerAdapter.activity.mAllSelectData.remove(this.adapter.list.get(this.position));
         this.thereBean.select = false;
      }

   }
}
