/*
 * Serializable holder of a plan id, a summary id and a view flag.
 */
package com.zalnerex.binli.bean.newwork;

import java.io.Serializable;

public class ReportPlanOrTotalBean implements Serializable{
	public String planId;//计划id
	public String totalId;//总结id
	public boolean canCheck;//是否可以查看
}
