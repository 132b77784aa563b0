package com.zalnerex.binli.newui.news.contrat;

import com.zalnerex.binli.bean.EmployeeRequestBean$DetailBean;
import com.zalnerex.binli.newui.base.DBaseContract$BaseView;

import java.util.List;

public interface EmployeeRequestContract$View extends DBaseContract$BaseView {
    /**
     * Each result callback matches one presenter request above.
     */
    void setEmployeeRequestData(List<EmployeeRequestBean$DetailBean> data);

    void setSendEmployeeRequestData(String result);
}
