package com.zalnerex.binli.newui.news.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BasePresenter;

public interface ShopNewsContract1$Presenter extends DBaseContract$BasePresenter<ShopNewsContract1$View> {
    /**
     * Same request as ShopNewsContract, but answered with ShopNewsBean1.
     */
    void getShopData(String uc);
}
