package com.zalnerex.binli.ui.activity.employee.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BasePresenter;

public interface EmployeeManageGroupManagerContract$Presenter extends DBaseContract$BasePresenter<EmployeeManageGroupManagerContract$View> {
	/**
	 * Fetches one group's members from the given full request URL.
	 */
	void getGroupEmployeeData(String url);
}
