/*
 * Status code plus one detail record of amounts and their averages for a shop and year; cons and
 * consavg are long, the others int.
 */
package com.zalnerex.binli.bean.newwork;

public class WorkTotalMoneyContentBean {
	
	public int status;
	public DetailBean detail;

	public static class DetailBean {
		
		public int shop_id;
		public int service;
		public int project;
		public int cash;
		public int year;
		public long cons;
		public int serviceavg;
		public int projectavg;
		public int cashavg;
		public long consavg;
		
	}
	
}
