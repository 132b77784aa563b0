/*
 * Has the same shape as ShopNewsContract, but the View receives a single ShopNewsBean1 instead of
 * a list.
 */
package com.zalnerex.binli.newui.news.contrat;

import com.zalnerex.binli.newui.base.DBaseContract;
import com.zalnerex.binli.newui.mbean.ShopNewsBean1;

public interface ShopNewsContract1 {
    interface View extends DBaseContract.BaseView {
        void setShopData(ShopNewsBean1 shop);
    }

    interface Presenter extends DBaseContract.BasePresenter<View> {
        void getShopData(String uc);
    }
}
