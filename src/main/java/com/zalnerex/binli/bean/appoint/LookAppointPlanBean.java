/*
 * Models the detail of a single appointment plan. It holds a status and one detail object with the
 * time range, the project text, the employee, the customer, the purchased project list and a
 * nested custom plan. Unlike AppointBean, detail is a single object rather than a list, and none
 * of these classes implement Serializable. Inside DetailBean the simple name CustomPlanBean
 * resolves to the nested class, which shadows the top-level appoint.CustomPlanBean. So custom_plan
 * has an int sale_count and a typed project list rather than all-String fields.
 */
package com.zalnerex.binli.bean.appoint;

import java.util.List;

public class LookAppointPlanBean {

    /**
     * status : 1
     * detail : {"appointment_begin_time":"2017-10-17 14:30","appointment_end_time":"2017-10-17 15:45",
     * "project":"【科瑞】手法 ","id":"221","employee":{"name":"测试29","id":"41"},"customer":{"name":"测试",
     * "pay_level":"3","avatar":"http://bi.example//static/img/test.png","id":1000,"last_mod_time":"2017-09-20"},
     * "appointment_project":[{"project_times":15,"shengyuNum":0,"project_cost":"8500","show_project_cost":850000,
     * "id":"141","project_name":"背部","tempShengYuXiangMu":0},{"project_times":15,"shengyuNum":14,"project_cost":"8500",
     * "show_project_cost":850000,"id":"147","project_name":"腰部","tempShengYuXiangMu":0},
     * {"project_times":15,"shengyuNum":0,"project_cost":"8500","show_project_cost":850000,"id":"142",
     * "project_name":"腹部","tempShengYuXiangMu":0},{"project_times":15,"shengyuNum":0,"project_cost":"8500",
     * "show_project_cost":850000,"id":"143","project_name":"臀部","tempShengYuXiangMu":0},
     * {"project_times":15,"shengyuNum":14,"project_cost":"8500","show_project_cost":850000,"id":"144","project_name":"全身","tempShengYuXiangMu":0}],"custom_plan":{"talk_guide_content":"","serve_point":"","sale_project":"","sale_count":"","customer_question":"","result_solve":"","result_cause":"","result_reason":"","projects_reco":"","want_result":"","id":3,"talk_after_content":""}}
     */

    public int status;
    /**
     * A single object, not a list; it stays null until assigned.
     */
    public DetailBean detail;

    public static class DetailBean {
        /**
         * appointment_begin_time : 2017-10-17 14:30
         * appointment_end_time : 2017-10-17 15:45
         * project : 【科瑞】手法
         * id : 221
         * employee : {"name":"测试29","id":"41"}
         * customer : {"name":"测试","pay_level":"3","avatar":"http://bi.example//static/img/test.png","id":1000,"last_mod_time":"2017-09-20"}
         * appointment_project : [{"project_times":15,"shengyuNum":0,"project_cost":"8500","show_project_cost":
         * 850000,"id":"141","project_name":"背部","tempShengYuXiangMu":0},{"project_times":15,"shengyuNum":14,
         * "project_cost":"8500","show_project_cost":850000,"id":"147","project_name":"腰部","tempShengYuXiangMu":0}
         * ,{"project_times":15,"shengyuNum":0,"project_cost":"8500","show_project_cost":850000,"id":"142",
         * "project_name":"腹部","tempShengYuXiangMu":0},{"project_times":15,"shengyuNum":0,"project_cost":"8500",
         * "show_project_cost":850000,"id":"143","project_name":"臀部","tempShengYuXiangMu":0},
         * {"project_times":15,"shengyuNum":14,"project_cost":"8500","show_project_cost":850000,"id":"144",
         * "project_name":"全身","tempShengYuXiangMu":0}]
         * custom_plan : {"talk_guide_content":"","serve_point":"","sale_project":"","sale_count":"","customer_question":"","result_solve":"","result_cause":"","result_reason":"","projects_reco":"","want_result":"","id":3,"talk_after_content":""}
         */

        public String appointment_begin_time;
        /**
         * Full timestamp string; the sample spans 14:30 to 15:45 on the same day, which is 75
         * minutes.
         */
        public String appointment_end_time;
        public String project;
        public String id;
        /**
         * Primitive int, so it reads 0 when never assigned.
         */
        public int is_next;
        public EmployeeBean employee;
        public CustomerBean customer;
        public CustomPlanBean custom_plan;
        /**
         * Not in the sample payload. As primitives, this field and project_need_minutes stay 0
         * unless assigned.
         */
        public int project_need_hours;
        public int project_need_minutes;

        /**
         * Purchased projects linked to the appointment; the sample holds five, each with
         * project_times 15.
         */
        public List<AppointmentProjectBean> appointment_project;

        /**
         * Employee reference whose id is a String (sample "41"), while the customer id below is an
         * int, so comparing ids across the two needs a conversion.
         */
        public static class EmployeeBean {
            /**
             * name : 测试29
             * id : 41
             */

            public String name;
            public String id;
        }

        /**
         * Customer summary; id is an int here, while other beans in the package keep customer ids
         * as strings.
         */
        public static class CustomerBean {
            /**
             * name : 测试
             * pay_level : 3
             * avatar : http://bi.example//static/img/test.png
             * id : 1000
             * last_mod_time : 2017-09-20
             */

            public String name;
            public String pay_level;
            public String avatar;
            public int id;
            public String last_mod_time;
        }

        /**
         * Nested plan type; sale_project is a typed list here, while the top-level
         * appoint.CustomPlanBean holds every field, sale_project included, as a String.
         */
        public static class CustomPlanBean {
            /**
             * talk_guide_content :
             * serve_point :
             * sale_project :
             * sale_count :
             * customer_question :
             * result_solve :
             * result_cause :
             * result_reason :
             * projects_reco :
             * want_result :
             * id : 3
             * talk_after_content :
             */

            public String talk_guide_content;
            public String serve_point;
            /**
             * Primitive int, so it reads 0 when unset.
             */
            public int sale_count;
            public String customer_question;
            public String result_solve;
            public String result_cause;
            public String result_reason;
            public String projects_reco;
            public String want_result;
            public int id;
            public String talk_after_content;
            /**
             * List of SaleProjectBean entries; it stays null until assigned.
             */
            public List<SaleProjectBean>  sale_project;

            /**
             * Has the same fields as AppointmentProjectBean, but it is a separate class, so moving
             * a value from one to the other means copying field by field.
             */
            public static class SaleProjectBean {
                /**
                 * In the sample this ranges from 0 to 14 while project_times is 15.
                 */
                public int shengyuNum;
                public String id;
                public String project_name;
                public int project_times;
                /**
                 * project_times : 15
                 * shengyuNum : 0
                 * project_cost : 8500
                 * show_project_cost : 850000
                 * id : 141
                 * project_name : 背部
                 * tempShengYuXiangMu : 0
                 */
                public int tempShengYuXiangMu;
                /**
                 * In the sample, show_project_cost is 100 times this value (8500 gives 850000);
                 * nothing in the class enforces that ratio.
                 */
                public int project_cost;
                public int show_project_cost;
            }
        }
        /**
         * One purchased project of the appointment; same layout as SaleProjectBean without sharing
         * a type.
         */
        public static class AppointmentProjectBean {
            /**
             * project_times : 15
             * shengyuNum : 0
             * project_cost : 8500
             * show_project_cost : 850000
             * id : 141
             * project_name : 背部
             * tempShengYuXiangMu : 0
             */

            public int shengyuNum;
            /**
             * String id (sample "141"), unlike the int ids of the customer and plan.
             */
            public String id;
            public String project_name;
            public int project_times;
            public int tempShengYuXiangMu;
            public int project_cost;
            /**
             * In the sample this equals project_cost times 100 (850000 for 8500); the two are
             * stored independently.
             */
            public int show_project_cost;
        }
    }
}
