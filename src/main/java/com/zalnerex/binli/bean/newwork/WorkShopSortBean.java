/*
 * Status code plus a list of ShopWorkbenchSortBean records.
 */
package com.zalnerex.binli.bean.newwork;

import com.zalnerex.binli.bean.ShopWorkbenchSortBean;

import java.util.List;

public class WorkShopSortBean {
	
	public int status;
	public List<ShopWorkbenchSortBean> detail;
	
}
