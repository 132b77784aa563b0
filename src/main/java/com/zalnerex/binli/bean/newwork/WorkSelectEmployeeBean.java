/*
 * Status code plus a list of employee entries; both levels implement Serializable, so the whole
 * object can pass through Java serialization.
 */
package com.zalnerex.binli.bean.newwork;

import java.io.Serializable;
import java.util.List;

public class WorkSelectEmployeeBean implements Serializable {
	
	public int status;
	public List<DetailBean> detail;

	public static class DetailBean implements Serializable {
		
		public String nick;
		public String id;
		public String image;
		public boolean flag;
		public String position;
	}
}
