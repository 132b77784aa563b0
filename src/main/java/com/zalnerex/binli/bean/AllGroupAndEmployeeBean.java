/*
 * Holds the parsed staff reply as public fields named after the JSON keys: a list of groups, each
 * with member summaries, and a flat list of all employees with their full profiles. Every nested
 * class declares Serializable itself. An outer class being Serializable does not make its nested
 * classes serializable.
 */
package com.zalnerex.binli.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GET shop/api/employee_group/{shopId}: the groups of a shop and the employees of the shop.
 * Group and employee rows are passed between screens in Intents, so they are Serializable.
 */
public class AllGroupAndEmployeeBean implements Serializable {

	public int status;
	public int count;
	public String next;
	public DetailBean detail;

	public static class DetailBean implements Serializable {

		public List<GroupListBean> group_list;
		public List<EmployeeListBean> employee_list;

		public static class GroupListBean implements Serializable {

			public String id;
			public String name;
			/**
			 * Arrives from the server separately from member_list; nothing here keeps the count
			 * and the list in step.
			 */
			public int member_count;
			public List<MemberListBean> member_list;

			public static class MemberListBean implements Serializable {

				public String id;
				public String name;
				public String nick;
				public String image_url;
				public String level_str;
				public String level_display;
			}
		}

		public static class EmployeeListBean implements Serializable {

			public String id;
			public String name;
			public String nick;
			public String image_url;
			public String level_str;
			public String level_display;
			public int position;
			public String shop;
			public String shop_title;
			/**
			 * Permissions, groups and shops arrive as single strings, not lists.
			 */
			public String pms_list;
			public String permission_display;
			public String group_list;
			public String shop_list;
			public String manage_str;
			public GroupBelongBean group_belong;

			public static class GroupBelongBean implements Serializable {

				public String id;
				public String name;
			}
		}
	}
}
