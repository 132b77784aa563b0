/*
 * Same shape as WorkVideoTitleBean but a distinct type, so the two are not interchangeable.
 */
package com.zalnerex.binli.bean.newwork;

import java.util.List;

public class WorkVideoTwoTitleBean {
	
	public int status;
	public List<DetailBean> detail;

	public static class DetailBean {
		
		public String title;
		public int id;
	}
	
}
