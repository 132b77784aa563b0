package com.zalnerex.binli.ui.activity.employee.contrat;

import com.zalnerex.binli.bean.GroupDetailBean;
import com.zalnerex.binli.newui.base.DBaseContract$BaseView;

public interface EmployeeManageGroupManagerContract$View extends DBaseContract$BaseView {
	/**
	 * Receives the parsed group detail once the server reports status zero.
	 */
	void setGroupEmployeeData(GroupDetailBean groupDetailBean);
}
