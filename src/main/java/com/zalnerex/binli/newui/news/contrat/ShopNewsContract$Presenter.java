package com.zalnerex.binli.newui.news.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BasePresenter;

public interface ShopNewsContract$Presenter extends DBaseContract$BasePresenter<ShopNewsContract$View> {
    /**
     * Loads the list for the given uc value.
     */
    void getShopData(String uc);
}
