/*
 * Status code plus a list of month labels, each with a long value.
 */
package com.zalnerex.binli.bean.newwork;

import java.util.List;

public class WorkTotalMoneyYearContentBean {
	
	public int status;
	public List<DetailBean> detail;

	public static class DetailBean {
		
		public String month;
		public long date;
	}
}
