/*
 * Status code plus a detail holding two ShopWorkbenchDetailBean records, one for month and one for
 * day.
 */
package com.zalnerex.binli.bean.newwork;

import com.zalnerex.binli.bean.ShopWorkbenchDetailBean;

public class WorkbenchDetailBean {
	
	public int status;
	public Detail detail;

	public static class Detail {
		
		public ShopWorkbenchDetailBean month;
		public ShopWorkbenchDetailBean day;
	}
}
