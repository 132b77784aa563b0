/*
 * Wraps the same six category summaries as ShopNewsBean1 inside a detail object, beside an integer
 * status. Its nested types are declared separately from ShopNewsBean1's, so moving data between
 * the two means copying it field by field.
 */
package com.zalnerex.binli.newui.mbean;

public class ShopNewsBean2 {

    public DetailBean detail;
    public int status;

    /**
     * Holds the six category summaries; each nested class repeats msg_type, last_mod_time, title
     * and is_read, listed here in a different order from ShopNewsBean1.
     */
    public static class DetailBean {

        public EmpApplyBean emp_apply;
        public SysNoticeBean sys_notice;
        public MonthBean month;
        public DailyBean daily;
        public WeekBean week;
        public EmpCheckedBean emp_checked;

        /**
         * Field order does not affect name-based JSON binding, so this class maps the same keys as
         * ShopNewsBean1.EmpApplyBean.
         */
        public static class EmpApplyBean {

            public int msg_type;
            public String last_mod_time;
            public String title;
            public int is_read;
        }

        public static class SysNoticeBean {

            public int msg_type;
            public String last_mod_time;
            public String title;
            public int is_read;
        }

        public static class MonthBean {

            public int msg_type;
            public String last_mod_time;
            public String title;
            public int is_read;
        }

        public static class DailyBean {

            public int msg_type;
            public String last_mod_time;
            public String title;
            public int is_read;
        }

        public static class WeekBean {

            public int msg_type;
            public String last_mod_time;
            public String title;
            public int is_read;
        }

        public static class EmpCheckedBean {

            public int msg_type;
            public String last_mod_time;
            public String title;
            public int is_read;
        }
    }
}
