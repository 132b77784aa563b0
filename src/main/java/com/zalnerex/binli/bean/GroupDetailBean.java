/*
 * Maps one group's detail reply onto public fields: status and paging fields at the top level, and
 * the group with its member list under detail.
 */
package com.zalnerex.binli.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GET shop/api/group/detail/{groupId}: one group with its members (paged over the members).
 */
public class GroupDetailBean implements Serializable {

	public int status;
	public int count;
	public String next;
	public DetailBean detail;

	public static class DetailBean implements Serializable {

		public String id;
		public String name;
		public int member_count;
		public List<MemberListBean> member_list;

		/**
		 * Each member has the same fields as an employee in AllGroupAndEmployeeBean but is a
		 * separate type, so one cannot be passed where the other is expected.
		 */
		public static class MemberListBean implements Serializable {

			public String id;
			public String name;
			public String nick;
			public String image_url;
			public String level_str;
			public String level_display;
			public int position;
			public String shop;
			public String shop_title;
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
