/*
 * Status code plus per-month groups, each listing entries with a long value, an int id and a nick.
 */
package com.zalnerex.binli.bean.newwork;

import java.util.List;

public class WorkTotalEmployeeNumBean {
	
	public int status;
	public List<DetailBean> detail;

	public static class DetailBean {
		
		public String month;
		public List<DateBean> date;

		public static class DateBean {
			
			public long data;
			public int id;
			public String nick;
		}
	}
}
