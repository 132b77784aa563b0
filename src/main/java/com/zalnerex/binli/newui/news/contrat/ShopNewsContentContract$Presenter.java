package com.zalnerex.binli.newui.news.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BasePresenter;

public interface ShopNewsContentContract$Presenter extends DBaseContract$BasePresenter<ShopNewsContentContract$View> {
    /**
     * The item is fetched by id from a URL the caller chooses.
     */
    void getShopData(String id, String url);
}
