/*
 * Defines the view and presenter pair for employee requests, where the presenter takes a shop id
 * for the list, then a shop id, a worker id and content for a second call, and passes each result
 * to its View setter.
 */
package com.zalnerex.binli.newui.news.contrat;

import com.zalnerex.binli.bean.EmployeeRequestBean;
import com.zalnerex.binli.newui.base.DBaseContract;
import java.util.List;

public interface EmployeeRequestContract {
    interface View extends DBaseContract.BaseView {
        void setEmployeeRequestData(List<EmployeeRequestBean.DetailBean> data);

        void setSendEmployeeRequestData(String result);
    }

    interface Presenter extends DBaseContract.BasePresenter<View> {
        void getEmployeeRequestData(String shop_id);

        void getSendEmployeeRequestData(String shop_id, String worker_id, String content);
    }
}
