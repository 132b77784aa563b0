/*
 * A month label paired with a float amount, without an employee name.
 */
package com.zalnerex.binli.bean.newwork;

public class MyYearNumBean {
	public String month;//员工年份月份
	public float num;//员工月份金额
}
