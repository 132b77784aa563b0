package com.zalnerex.binli.newui.news.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BasePresenter;

public interface ApplyShopNewsContract$Presenter extends DBaseContract$BasePresenter<ApplyShopNewsContract$View> {
    /**
     * Every request takes its endpoint URL from the caller.
     */
    void getApplyShopNewsData(String url);

    void getIsRead(String id, String url);

    void getPlanOrTotalId(String taskId, String url, String method);
}
