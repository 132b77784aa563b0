package com.zalnerex.binli.ui.activity.customer;

import android.view.View;

import com.zalnerex.binli.bean.customer.MoreInformationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirm handler. It copies only the ticked options of each tip into new beans, writes them into
 * the entry matching both id and mark, then uploads the whole record.
 */
class UpdateMoreSingleTemplateInfoActivity$1 implements View.OnClickListener {
   final UpdateMoreSingleTemplateInfoActivity activity;

   UpdateMoreSingleTemplateInfoActivity$1(UpdateMoreSingleTemplateInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      ArrayList<MoreInformationBean.BodyPartInfoBean.TipsBean> list = new ArrayList<>();

      for(int i = 0; i < activity.mDatas.size(); ++i) {
         MoreInformationBean.BodyPartInfoBean.TipsBean tipsBean1 = new MoreInformationBean.BodyPartInfoBean.TipsBean();
         MoreInformationBean.BodyPartInfoBean.TipsBean tipsBean = activity.mDatas.get(i);
         tipsBean1.two_title = tipsBean.two_title;
         List<MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean> list1 = new ArrayList<>();

         for(int j = 0; j < tipsBean.content.size(); ++j) {
            MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean1 = tipsBean.content.get(j);
            if(thereBean1.select) {
               MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean = new MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean();
               thereBean.title = thereBean1.title;
               thereBean.contentStr = thereBean1.contentStr;
               thereBean.select = thereBean1.select;
               list1.add(thereBean);
            }
         }

         // A tip with no ticked option is still kept here with empty content. requestData drops
         // such tips from the upload.
         tipsBean1.content = list1;
         list.add(tipsBean1);
      }

      for(int i = 0; i < activity.mMMoreInformationBean.body_part_info.size(); ++i) {
         MoreInformationBean.BodyPartInfoBean bodyPartInfoBean = activity.mMMoreInformationBean.body_part_info.get(i);
         if(bodyPartInfoBean.id.equals(activity.mId) && bodyPartInfoBean.mark.equals(activity.mMark)) {
            // Replaces the entry's tips in the shared record, so the event posted after success
            // carries the new choices.
            bodyPartInfoBean.tips = list;
         }
      }

      activity.requestData(activity.mMMoreInformationBean);
   }
}
