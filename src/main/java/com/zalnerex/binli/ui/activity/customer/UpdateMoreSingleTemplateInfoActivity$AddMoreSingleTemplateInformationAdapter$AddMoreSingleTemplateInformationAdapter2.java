package com.zalnerex.binli.ui.activity.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerex.binli.bean.customer.MoreInformationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Inner adapter that shows one tip's options as checkboxes. list is the tip's own content list, so
 * a tick changes mDatas directly.
 */
class UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter$AddMoreSingleTemplateInformationAdapter2 extends RecyclerView.Adapter {
   final UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter outerAdapter;
   List<MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean> list;

   public UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter$AddMoreSingleTemplateInformationAdapter2(UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter outerAdapter, List list) {
      this.outerAdapter = outerAdapter;
      this.list = list;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter$AddMoreSingleTemplateInformationViewHolder1(this.outerAdapter, View.inflate(this.outerAdapter.mContext, 2130968899, null));
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      // Binding only ever sets checked to true, never back to false. A reused holder could
      // therefore show a tick from another option, so holders are kept out of recycling.
      viewHolder.setIsRecyclable(false);
      UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter$AddMoreSingleTemplateInformationViewHolder1 holder = (UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter$AddMoreSingleTemplateInformationViewHolder1)viewHolder;
      Integer integer = new Integer(position);
      holder.item_add_more_template_information1_cb.setTag(integer);
      // Every bind replaces the activity's three lists with new empty ones.
      this.outerAdapter.activity.mMoredata = new ArrayList<>();
      this.outerAdapter.activity.mContentList = new ArrayList<>();
      this.outerAdapter.activity.mAllSelectData = new ArrayList<>();
      MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean = this.list.get(position);
      // The checkbox is set before the listener is attached. The state restored on bind therefore
      // does not fire onCheckedChanged, and the listener left from an earlier bind is replaced
      // just below.
      if(thereBean.select) {
         holder.item_add_more_template_information1_cb.setChecked(true);
      }

      holder.item_add_more_template_information1_tv_name.setText(thereBean.contentStr);
      // The position is captured at bind time and used by the listener's removals.
      holder.item_add_more_template_information1_cb.setOnCheckedChangeListener(new UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter$AddMoreSingleTemplateInformationAdapter2$1(this, thereBean, position));
   }

   @Override
   public int getItemCount() {
      return this.list.size();
   }
}
