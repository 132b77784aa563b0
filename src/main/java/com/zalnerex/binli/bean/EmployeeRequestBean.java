package com.zalnerex.binli.bean;

import java.util.List;

/**
 * Reply of GET shop/api/employee/review: pending requests to join the caller's shops (paged).
 */
public class EmployeeRequestBean {

	public int status;
	public int count;
	public String next;
	public List<DetailBean> detail;

	public static class DetailBean {

		public String id;
		public String name;
		public String image_url;
		public String shop_title;
		public String shop_list;
		public GroupBelongBean group_belong;

		public static class GroupBelongBean {

			public String id;
			public String name;
		}
	}
}
