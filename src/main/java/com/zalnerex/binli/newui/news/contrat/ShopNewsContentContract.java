/*
 * Pairs a presenter that fetches one item by id and url with a View that receives it as a
 * ShopNewsContentBean.
 */
package com.zalnerex.binli.newui.news.contrat;

import com.zalnerex.binli.newui.base.DBaseContract;
import com.zalnerex.binli.newui.mbean.ShopNewsContentBean;

public interface ShopNewsContentContract {
    interface View extends DBaseContract.BaseView {
        void setShopData(ShopNewsContentBean result);
    }

    interface Presenter extends DBaseContract.BasePresenter<View> {
        void getShopData(String id, String url);
    }
}
