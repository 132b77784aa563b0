package com.zalnerex.binli.bean;

/**
 * One row of a workbench ranking (WorkShopSortBean.detail): a name and its value.
 */
public class ShopWorkbenchSortBean {

	private String name;
	private int val;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getVal() {
		return val;
	}

	public void setVal(int val) {
		this.val = val;
	}
}
