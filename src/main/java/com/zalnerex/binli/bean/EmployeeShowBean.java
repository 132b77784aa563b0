package com.zalnerex.binli.bean;

import com.zalnerex.binli.bean.other.EmployeeListLevelBean;

/**
 * One employee with job, scope and permissions (detail is a single object): the position being
 * edited (AddEmployeeJobUpdateActivity, extra "employee_manager_data") and the reply of
 * shop/api/update/{id} that MyReceiver reads the shop from.
 */
public class EmployeeShowBean {

	public int status;
	public DetailBean detail;

	public static class DetailBean extends EmployeeListLevelBean.DetailBean {
	}
}
