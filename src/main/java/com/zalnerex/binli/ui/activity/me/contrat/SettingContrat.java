package com.zalnerex.binli.ui.activity.me.contrat;

import com.zalnerex.binli.newui.base.DBaseContract;
import com.zalnerex.binli.newui.news.contrat.EmployeeRequestContract;

/**
 * Holds the nested View and Presenter types of this contract.
 */
public interface SettingContrat {
    /**
     * Adds nothing beyond the base view contract.
     */
    interface View extends DBaseContract.BaseView {
    }

    /**
     * Declares no methods of its own beyond the base presenter contract.
     */
    interface Presenter extends DBaseContract.BasePresenter<EmployeeRequestContract.View> {
    }
}
