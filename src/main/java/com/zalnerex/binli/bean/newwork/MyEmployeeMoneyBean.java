package com.zalnerex.binli.bean.newwork;

public class MyEmployeeMoneyBean {
	public String id;  // 员工id
	public String name;//员工名字
	public String month;//员工年份月份
	/**
	 * num is a float, so monthly amounts keep fractions but carry float rounding.
	 */
	public float num;//员工月份金额
}
