package com.zalnerex.binli.ui.activity.customer;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.bean.customer.AddMoreSingleTemplateBean;
import com.zalnerex.binli.bean.customer.MoreInformationBean;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the template reply. It rebuilds mDatas with one TipsBean per detail item, each option
 * unticked. Only for customer id "2" does it restore ticks from the stored entry.
 */
class UpdateMoreSingleTemplateInfoActivity$3 extends StringCallback {
   private List<MoreInformationBean.BodyPartInfoBean.TipsBean> mMSelecttips;
   private MoreInformationBean.BodyPartInfoBean.TipsBean mTipsBean1;
   final UpdateMoreSingleTemplateInfoActivity activity;

   UpdateMoreSingleTemplateInfoActivity$3(UpdateMoreSingleTemplateInfoActivity activity) {
      
      this.activity = activity;
   }

   @Override
   public void onSuccess(Response<String> response) {
      try {
         JSONObject jsonObject = new JSONObject(response.body());
         if(jsonObject.optInt("status") == 0) {
            AddMoreSingleTemplateBean moreSingleTemplateBean = GsonUtil.parseJsonToBean(response.body(), AddMoreSingleTemplateBean.class);
            // Cleared first, so a repeated reply replaces the rows instead of appending
            // duplicates.
            activity.mDatas.clear();
            if(activity.mCustomerId.equals("2")) {
               for(int i = 0; i < moreSingleTemplateBean.detail.size(); ++i) {
                  MoreInformationBean.BodyPartInfoBean.TipsBean tipsBean1 = new MoreInformationBean.BodyPartInfoBean.TipsBean();
                  AddMoreSingleTemplateBean.DetailBean detailBean = moreSingleTemplateBean.detail.get(i);
                  tipsBean1.two_title = detailBean.two_title;
                  List<MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean> list1 = new ArrayList<>();

                  for(int j = 0; j < detailBean.content.size(); ++j) {
                     MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean = new MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean();
                     // The option's title is set to its group's two_title. The restore step below
                     // matches stored options on this title together with contentStr.
                     thereBean.title = detailBean.two_title;
                     thereBean.contentStr = detailBean.content.get(j);
                     thereBean.select = false;
                     list1.add(thereBean);
                  }

                  tipsBean1.content = list1;
                  activity.mDatas.add(tipsBean1);
               }

               new MoreInformationBean.BodyPartInfoBean.TipsBean();
               // If several entries match both id and mark, the last one's tips are used.
               for(int i = 0; i < activity.mMMoreInformationBean.body_part_info.size(); ++i) {
                  MoreInformationBean.BodyPartInfoBean bodyPartInfoBean = activity.mMMoreInformationBean.body_part_info.get(i);
                  if(bodyPartInfoBean.id.equals(activity.mId) && bodyPartInfoBean.mark.equals(activity.mMark)) {
                     this.mMSelecttips = bodyPartInfoBean.tips;
                  }
               }

               // 用已选数据恢复勾选状态
               for(int m = 0; m < activity.mDatas.size(); ++m) {
                  MoreInformationBean.BodyPartInfoBean.TipsBean tipsBean = activity.mDatas.get(m);

                  for(int p = 0; p < this.mMSelecttips.size(); ++p) {
                     MoreInformationBean.BodyPartInfoBean.TipsBean tipsBean2 = this.mMSelecttips.get(p);
                     // Groups match on two_title, and options match on both title and contentStr;
                     // the stored select flag is then copied. Example: template group X has A, B
                     // and C, and stored X has A and C ticked. A and C end up ticked and B stays
                     // false. Stored options absent from the template are ignored.
                     if(tipsBean.two_title.equals(tipsBean2.two_title)) {
                        for(int i = 0; i < tipsBean.content.size(); ++i) {
                           MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean1 = tipsBean.content.get(i);

                           for(int j = 0; j < tipsBean2.content.size(); ++j) {
                              MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean2 = tipsBean2.content.get(j);
                              if(thereBean1.title.equals(thereBean2.title) && thereBean1.contentStr.equals(thereBean2.contentStr)) {
                                 thereBean1.select = thereBean2.select;
                              }
                           }
                        }
                     }
                  }
               }

               for(int i = 0; i < activity.mDatas.size(); ++i) {
                  MoreInformationBean.BodyPartInfoBean.TipsBean tipsBean = activity.mDatas.get(i);

                  for(int i1 = 0; i1 < tipsBean.content.size(); ++i1) {
                     boolean select = tipsBean.content.get(i1).select;
                  }
               }

               // Needed because mDatas is the list the adapter itself holds.
               activity.mAddMoreSingleTemplateInformationAdapter.notifyDataSetChanged();
            } else {
               // Any other customer id shows the full template with nothing ticked.
               for(int i = 0; i < moreSingleTemplateBean.detail.size(); ++i) {
                  MoreInformationBean.BodyPartInfoBean.TipsBean tipsBean1 = new MoreInformationBean.BodyPartInfoBean.TipsBean();
                  AddMoreSingleTemplateBean.DetailBean detailBean = moreSingleTemplateBean.detail.get(i);
                  tipsBean1.two_title = detailBean.two_title;
                  List<MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean> list1 = new ArrayList<>();

                  for(int j = 0; j < detailBean.content.size(); ++j) {
                     MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean = new MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean();
                     thereBean.title = detailBean.two_title;
                     thereBean.contentStr = detailBean.content.get(j);
                     thereBean.select = false;
                     list1.add(thereBean);
                  }

                  tipsBean1.content = list1;
                  activity.mDatas.add(tipsBean1);
               }

               activity.mAddMoreSingleTemplateInformationAdapter.notifyDataSetChanged();
            }
         } else {
            // A non-zero status shows the server's "detail" text and leaves mDatas unchanged.
            ToastUtil.showShortToast(jsonObject.optString("detail"));
         }
      } catch (JSONException e) {
         ToastUtil.showShortToast("解析异常");
      }

   }

   @Override
   public void onError(Response<String> response) {
      super.onError(response);
      ToastUtil.showShortToast("网络异常：" + response.code());
   }
}
