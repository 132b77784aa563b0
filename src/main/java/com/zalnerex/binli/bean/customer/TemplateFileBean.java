/*
 * Mirrors the status, detail and results nesting of DateModel1, with public fields and static
 * Serializable nested types. Its result type has fewer fields than DateModel1's: no hours,
 * minutes, cash, appointment or template list, and the item types carry only id, name, times and
 * cost as strings.
 */
package com.zalnerex.binli.bean.customer;

import java.io.Serializable;
import java.util.List;

public class TemplateFileBean implements Serializable {

    public int status;
    public DetailBean detail;

    public static class DetailBean implements Serializable{

        public int count;
        public String next;
        public String previous;
        /**
         * results stays null until assigned, and count is a separate int; nothing here ties count
         * to the list size.
         */
        public List<ResultsBean> results;
        public int status;

        public static class ResultsBean implements Serializable{

            public int id;
            public String shop;
            public String create_time;
            public String begin_takecare_time;
            public String end_takecare_time;
            public int customer;
            /**
             * employee is a String here rather than the Object used in DateModel1 and DateModel2.
             */
            public String employee;
            public String next_takecare_time;
            public String next_important;
            public int sales_count;
            public String customer_feedback;
            public String effect_result;
            public String remark;
            public String misc_desc;
            public int status;
            public String last_mod_time;
            /**
             * The record's project_cost is an int defaulting to 0, while each item's project_cost
             * is a String, so adding items up means parsing each one.
             */
            public int project_cost;
            public String employee_nick;
            public List<ServiceProjectBean> service_project;
            public List<BeforeProjectBean> before_project;
            public List<GiveProjectBean> give_project;
            public List<SaleProjectBean> sale_project;

            /**
             * These nested types share names with DateModel1's but are distinct classes, so
             * instances cannot be assigned across without copying fields.
             */
            public static class ServiceProjectBean implements Serializable{

                public String id;
                public String project_name;
                public String project_times;
                public String project_cost;
            }

            public static class BeforeProjectBean implements Serializable{

                public String id;
                public String project_name;
                public String project_times;
                public String project_cost;
            }

            public static class GiveProjectBean implements Serializable{

                public String id;
                public String project_name;
                public String project_times;
                public String project_cost;



            }

            public static class SaleProjectBean implements Serializable{

                public String id;
                public String project_name;
                public String project_times;
                public String project_cost;


            }
        }
    }
}
