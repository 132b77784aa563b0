/*
 * Pairs an employee name with a float amount for one month.
 */
package com.zalnerex.binli.bean.newwork;

public class MyYearMoneyBean {
	public String employeeName;//员工名字
	public float num;//员工月份金额
	public String month;//员工年份月份
}
