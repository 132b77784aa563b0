/*
 * Nests a status code, a detail object and a list of records as public fields with no methods,
 * three static levels deep. Unlike DateModel, ids, counts, costs and statuses here are int, so a
 * missing value and zero both read as 0, while strings and lists read as null. Every nested type
 * is static, so items can be built without an enclosing instance, and each one implements
 * Serializable.
 */
package com.zalnerex.binli.bean.customer;

import java.io.Serializable;
import java.util.List;

public class DateModel1 implements Serializable {

    /**
     * status appears here, again in DetailBean and in each result; the three are independent and
     * nothing here keeps them in step.
     */
    public int status;
    public DetailBean detail;

    public static class DetailBean implements Serializable {
        public int count;
        public String next;
        public String previous;
        /**
         * results stays null until assigned, so callers must check for null before iterating.
         */
        public List<ResultsBean> results;
        public int status;

        public static class ResultsBean implements Serializable {

            public int id;
            public String shop;
            public String create_time;
            public String begin_takecare_time;
            public String end_takecare_time;
            public int customer;
            /**
             * employee is typed Object, so code reading it must check the runtime type before
             * casting, and a non-serializable value makes serializing the record fail.
             */
            public Object employee;
            public String next_takecare_time;
            public String employee_nick;
            public String next_important;
            public int sales_count;
            public String customer_feedback;
            public String effect_result;
            public String remark;
            public String misc_desc;
            public int status;
            public String last_mod_time;
            /**
             * project_cost is an int here but a String in DateModel and DateModel2, so moving
             * values between them needs conversion.
             */
            public int project_cost;
            /**
             * Hours and minutes are two separate ints and nothing here normalizes them: a minutes
             * value of 90 stays 90 rather than becoming 1 hour and 30.
             */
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
             * Carries two fields beyond the four shared by the other item types.
             */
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

                /**
                 * Unlike the item types above, the template's id, cost and times are ints, and
                 * left_times sits beside project_times with nothing linking the two.
                 */
                public int id;
                public String project_name;
                public int project_cost;
                public String project_content;
                public int project_times;
                public int left_times;
                public String shop;
                public String remark;
                public String effect_result;
                public String customer_feedback;
                public String create_time;
            }
        }
    }
}
