package com.zalnerex.binli.newui.news.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BaseView;
import com.zalnerex.binli.newui.mbean.ShopNewsContentBean;

public interface ShopNewsContentContract$View extends DBaseContract$BaseView {
    /**
     * Receives the single news item requested through getShopData.
     */
    void setShopData(ShopNewsContentBean result);
}
