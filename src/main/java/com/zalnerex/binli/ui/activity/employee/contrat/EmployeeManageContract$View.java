package com.zalnerex.binli.ui.activity.employee.contrat;

import com.zalnerex.binli.bean.AllGroupAndEmployeeBean;
import com.zalnerex.binli.newui.base.DBaseContract$BaseView;

/**
 * Receives the parsed groups-and-employees response after status zero.
 */
public interface EmployeeManageContract$View extends DBaseContract$BaseView {
	void setEmployeeData(AllGroupAndEmployeeBean employeeBean);
}
