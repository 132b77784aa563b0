/*
 * Holds a status code and one nested detail record of account fields; plain public fields with no
 * logic, set and read directly.
 */
package com.zalnerex.binli.bean.me;

public class AlterInfoBean {

	public int status;
	public DetailBean detail;

	public static class DetailBean {

		public String username;
		public String id;
		public String image;
		public String employee_id;
		public String image_url;
		public String real_name;
		public String shop;
		public String nick;
		public String permission;
		public String shop_name;
		public String phone;
		public int phone_right;
		public String role;//身份

	}
}
