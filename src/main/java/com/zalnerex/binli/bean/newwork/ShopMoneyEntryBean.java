/*
 * Holds a status code and a detail record with plan and report amounts for the shop, plus a
 * per-employee list carrying the same two amounts.
 */
package com.zalnerex.binli.bean.newwork;

import java.util.List;

public class ShopMoneyEntryBean {

    public int status;
    public DetailBean detail;

    public static class DetailBean {

        public int plan_money;
        public int report_money;
        public List<EmployeeBean> employee;

        public static class EmployeeBean {

            public String img;
            public String name;
            public int report_money;
            public int plan_money;
            public String group_name;
        }
    }
}
