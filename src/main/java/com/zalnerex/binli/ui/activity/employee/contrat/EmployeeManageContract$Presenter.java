package com.zalnerex.binli.ui.activity.employee.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BasePresenter;

/**
 * httpHost is passed on as the complete request URL, not a base host.
 */
public interface EmployeeManageContract$Presenter extends DBaseContract$BasePresenter<EmployeeManageContract$View> {
	void getEmployeeData(String httpHost);
}
