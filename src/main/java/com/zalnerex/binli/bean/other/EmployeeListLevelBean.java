/*
 * Status code plus a Serializable list of employee entries with identity, shop, level, permission
 * and group fields.
 */
package com.zalnerex.binli.bean.other;

import java.io.Serializable;
import java.util.List;

public class EmployeeListLevelBean implements Serializable {
	
	public int status;
	public List<DetailBean> detail;

	public static class DetailBean implements Serializable{
		
		public String id;
		public String name;
		public String image_url;
		public String nick;
		public GroupBelongBean group_belong;
		public String level_str;
		public int position;
		public String level_display;
		public String shop;
		public String shop_title;
		public String pms_list;
		public String permission_display;
		public String group_list;
		public String shop_list;
		public String manage_str;

		/**
		 * Must stay Serializable, since DetailBean holds it as a field and serializing DetailBean
		 * would otherwise fail with NotSerializableException.
		 */
		public static class GroupBelongBean implements Serializable{
			
			public String name;
			public String id;
		}
	}
}
