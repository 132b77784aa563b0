package com.zalnerex.binli.newui.news.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BasePresenter;

public interface EmployeeRequestContract$Presenter extends DBaseContract$BasePresenter<EmployeeRequestContract$View> {
    /**
     * Requests are keyed by shop_id. A reply also needs worker_id and content.
     */
    void getEmployeeRequestData(String shop_id);

    void getSendEmployeeRequestData(String shop_id, String worker_id, String content);
}
