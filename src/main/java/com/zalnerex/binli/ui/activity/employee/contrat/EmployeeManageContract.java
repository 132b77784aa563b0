/*
 * Pairs the employee-management view, which receives the parsed group and employee data, with the
 * presenter that fetches it from a URL.
 */
package com.zalnerex.binli.ui.activity.employee.contrat;

import com.zalnerex.binli.bean.AllGroupAndEmployeeBean;
import com.zalnerex.binli.newui.base.DBaseContract;

public interface EmployeeManageContract {
	interface View extends DBaseContract.BaseView {
		void setEmployeeData(AllGroupAndEmployeeBean employeeBean);
	}

	interface Presenter extends DBaseContract.BasePresenter<View> {
		void getEmployeeData(String httpHost);
	}
}
