/*
 * Holds a single record at top level, with the same kind of fields as one DateModel1 result but no
 * status or detail wrapper. Several field types differ from DateModel1: project_cost and the
 * template's cost and times are strings here, and is_first and shengyu_project exist only here.
 */
package com.zalnerex.binli.bean.customer;

import java.io.Serializable;
import java.util.List;

public class DateModel2 implements Serializable {

    public int id;
    public String shop;
    public String create_time;
    public String begin_takecare_time;
    public String end_takecare_time;
    public int customer;
    /**
     * Typed Object, so readers must check the runtime type before casting.
     */
    public Object employee;
    public String next_takecare_time;
    public String employee_nick;
    public String next_important;
    public int sales_count;
    public String is_first;
    public String customer_feedback;
    public String effect_result;
    public String remark;
    public String misc_desc;
    public int status;
    public String last_mod_time;
    /**
     * project_cost is a String while sales_count and status stay int, so a cost must be parsed
     * before any arithmetic.
     */
    public String project_cost;
    public int project_need_hours;
    public int project_need_minutes;
    public String cash_performance;
    public String next_appointment_time;
    public List<ServiceProjectBean> service_project;
    public List<BeforeProjectBean> before_project;
    public List<GiveProjectBean> give_project;
    public List<SaleProjectBean> sale_project;
    public List<ProjectTemplateBean> project_template;
    /**
     * Reuses GiveProjectBean as its item type, so these items carry exactly the same four fields
     * as give_project items.
     */
    public List<GiveProjectBean> shengyu_project;

    public static class ServiceProjectBean implements Serializable {

        public String id;
        public String type;
        public String project_name;
        public String project_times;
        public String project_cost;
        public String tempShengYuXiangMu;
        public String shengyuNum;
    }

    public static class BeforeProjectBean implements Serializable {
        public String id;
        public String project_name;
        public String project_times;
        public String project_cost;
    }

    public static class GiveProjectBean implements Serializable {
        public String id;
        public String project_name;
        public String project_times;
        public String project_cost;
    }

    public static class SaleProjectBean implements Serializable {
        public String id;
        public String project_name;
        public String project_times;
        public String project_cost;
        public String shengyuNum;
    }

    public static class ProjectTemplateBean implements Serializable {

        public int id;
        public String project_name;
        public String project_cost;
        public String project_content;
        /**
         * project_cost and project_times are strings here while left_times stays an int, so
         * comparing times with left_times needs a parse.
         */
        public String project_times;
        public int left_times;
        public String shop;
        public String remark;
        public String effect_result;
        public String customer_feedback;
        public String create_time;
    }

}
