package com.zalnerex.binli.newui.news.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BaseView;
import com.zalnerex.binli.newui.mbean.ShopNewsBean;

import java.util.List;

public interface ShopNewsContract$View extends DBaseContract$BaseView {
    /**
     * Receives the whole list in one call.
     */
    void setShopData(List<ShopNewsBean> shopNews);
}
