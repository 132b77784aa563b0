/*
 * Plain mutable record; flag is a boxed Boolean, so it may be null.
 */
package com.zalnerex.binli.bean.newwork;

public class MyWorkTotalMoneyContentBean {
	public String name;
	public Boolean flag;
	public String avenum;
	public String yearName;//中文年份
	public String yearNum;//数字年份
}
