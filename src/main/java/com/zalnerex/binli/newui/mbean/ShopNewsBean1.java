/*
 * Groups six message categories, each held as its own small summary object with a message type,
 * title, last change time and integer read flag. A missing category simply leaves its field null.
 */
package com.zalnerex.binli.newui.mbean;

public class ShopNewsBean1 {

    public EmpApplyBean emp_apply;
    public WeekBean week;
    public MonthBean month;
    public DailyBean daily;
    public EmpCheckedBean emp_checked;
    public SysNoticeBean sys_notice;

    /**
     * All six nested classes declare the same four fields, but they are distinct types, so a value
     * of one cannot be assigned to a field of another without copying each field.
     */
    public static class EmpApplyBean {

        public int msg_type;
        public String title;
        public String last_mod_time;
        public int is_read;
    }

    public static class WeekBean {

        public int msg_type;
        public String title;
        public String last_mod_time;
        public int is_read;
    }

    public static class MonthBean {

        public int msg_type;
        public String title;
        public String last_mod_time;
        public int is_read;
    }

    public static class DailyBean {

        public int msg_type;
        public String title;
        public String last_mod_time;
        public int is_read;
    }

    public static class EmpCheckedBean {

        public int msg_type;
        public String title;
        public String last_mod_time;
        public int is_read;
    }

    public static class SysNoticeBean {

        public int msg_type;
        public String title;
        public String last_mod_time;
        public int is_read;
    }
}
