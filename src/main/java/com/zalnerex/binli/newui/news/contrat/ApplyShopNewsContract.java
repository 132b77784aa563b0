/*
 * Defines the view and presenter pair for apply news, where the presenter fetches the list, the
 * read call and the plan-or-total lookup, each from a url the caller gives, and hands each result
 * to the matching View setter.
 */
package com.zalnerex.binli.newui.news.contrat;

import com.zalnerex.binli.bean.ReplyTotalBean;
import com.zalnerex.binli.newui.base.DBaseContract;
import com.zalnerex.binli.newui.mbean.ApplyShopNewsBean;

public interface ApplyShopNewsContract {
    interface View extends DBaseContract.BaseView {
        void setApplyShopNewsData(ApplyShopNewsBean result);

        void setIsRead(String result);

        void setPlanOrTotalId(ReplyTotalBean result);
    }

    interface Presenter extends DBaseContract.BasePresenter<View> {
        void getApplyShopNewsData(String url);

        void getIsRead(String id, String url);

        void getPlanOrTotalId(String taskId, String url, String method);
    }
}
