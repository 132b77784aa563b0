/*
 * Status code plus a list of groups, each with a master, name, member count and member list; every
 * nested type implements Serializable, so the whole tree can be serialized at once.
 */
package com.zalnerex.binli.bean.other;

import java.io.Serializable;
import java.util.List;

public class FindAllGroupBean implements Serializable {
	
	public int status;
	public List<DetailBean> detail;

	public static class DetailBean implements Serializable {
		
		public MasterBean master;
		public String name;
		public int member_count;
		public String id;
		public List<MemberListBean> member_list;

		/**
		 * position and shop are typed Object, so their runtime values are not fixed here; whatever
		 * they hold must itself be serializable for serialization to succeed.
		 */
		public static class MasterBean implements Serializable {
			
			public Object position;
			public Object shop;
		}

		public static class MemberListBean implements Serializable {
			
			public int position;
			public String id;
			public String name;
			public String shop;
			public String shop_title;
			public String image_url;
			public String nick;
			public GroupBelongBean group_belong;
			public String level_str;
			public String level_display;
			public String pms_list;
			public String permission_display;
			public String group_list;
			public String shop_list;
			public String manage_str;

			public static class GroupBelongBean implements Serializable {
				
				public String name;
				public String id;
			}
		}
	}
}
