/*
 * Status code plus a list of ShopInfo records from another package.
 */
package com.zalnerex.binli.bean.newwork;

import com.zalnerex.binli.bean.ShopInfo;

import java.util.List;

public class WorkShopListBean {
	
	public int status;
	public List<ShopInfo> detail;
}
