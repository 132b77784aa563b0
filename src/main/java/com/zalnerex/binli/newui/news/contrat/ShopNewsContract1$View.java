package com.zalnerex.binli.newui.news.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BaseView;
import com.zalnerex.binli.newui.mbean.ShopNewsBean1;

public interface ShopNewsContract1$View extends DBaseContract$BaseView {
    /**
     * Receives one ShopNewsBean1 rather than a list.
     */
    void setShopData(ShopNewsBean1 shop);
}
