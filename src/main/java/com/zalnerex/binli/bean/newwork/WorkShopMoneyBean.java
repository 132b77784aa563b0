/*
 * Holds a status code and a detail record that separates one shop (self) from a list of shops,
 * each with plan and report amounts for day, week and month.
 */
package com.zalnerex.binli.bean.newwork;

import java.util.List;

public class WorkShopMoneyBean {
	
	public DetailBean detail;
	public int status;

	public static class DetailBean {
		
		public SelfBean self;
		public int type;
		public List<ShopBean> shop;

		public static class SelfBean {
			
			public String shop_title;
			public MoneyBean money;
			public String shop_id;

			public static class MoneyBean {
				
				public int daily_plan;
				public int daily_report;
				public int week_plan;
				public int week_report;
				public int month_plan;
				public int month_report;
			}
		}

		public static class ShopBean {
			
			public String shop_title;
			public MoneyBeanX money;
			public String shop_id;

			/**
			 * Same six fields as SelfBean.MoneyBean but a separate type, so values are not
			 * assignable between them.
			 */
			public static class MoneyBeanX {
				
				public int daily_plan;
				public int daily_report;
				public int week_plan;
				public int week_report;
				public int month_plan;
				public int month_report;
			}
		}
	}
	
}
