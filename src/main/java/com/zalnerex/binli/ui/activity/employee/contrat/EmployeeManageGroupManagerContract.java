/*
 * Pairs the group view that receives one group's detail with the presenter that loads it from the
 * given URL.
 */
package com.zalnerex.binli.ui.activity.employee.contrat;

import com.zalnerex.binli.bean.GroupDetailBean;
import com.zalnerex.binli.newui.base.DBaseContract;

public interface EmployeeManageGroupManagerContract {
	interface View extends DBaseContract.BaseView {
		void setGroupEmployeeData(GroupDetailBean groupDetailBean);
	}

	interface Presenter extends DBaseContract.BasePresenter<View> {
		void getGroupEmployeeData(String url);
	}
}
