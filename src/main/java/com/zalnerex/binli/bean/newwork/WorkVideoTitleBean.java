/*
 * Status code plus a list of pairs, each a title and a numeric id.
 */
package com.zalnerex.binli.bean.newwork;

import java.util.List;

public class WorkVideoTitleBean {
	
	public int status;
	public List<DetailBean> detail;

	public static class DetailBean {
		
		public String title;
		public int id;
	}
	
}
