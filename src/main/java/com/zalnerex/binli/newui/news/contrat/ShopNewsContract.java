/*
 * Pairs a presenter that loads shop news for the given uc with a View that receives a list of
 * ShopNewsBean.
 */
package com.zalnerex.binli.newui.news.contrat;

import com.zalnerex.binli.newui.base.DBaseContract;
import com.zalnerex.binli.newui.mbean.ShopNewsBean;
import java.util.List;

public interface ShopNewsContract {
    interface View extends DBaseContract.BaseView {
        void setShopData(List<ShopNewsBean> shopNews);
    }

    interface Presenter extends DBaseContract.BasePresenter<View> {
        void getShopData(String uc);
    }
}
