/*
 * Models a list of appointment records with the same nested layout as LookAppointPlanBean's
 * detail: time range, project, employee, customer, custom plan and project list. Here detail is a
 * list rather than a single object, and both project bean types add a String type field. The
 * nested types are distinct classes from those in LookAppointPlanBean, so values must be copied
 * field by field to move between the two.
 */
package com.zalnerex.binli.bean.customer;

import java.util.List;

public class AddTemlpateFileCheckBean {

    /**
     * status : 1
     * detail : [{"appointment_end_time":"2017-09-19 15:30","appointment_begin_time":"2017-09-19 15:30",
     * "id":"382","project":"","customer":{"customer_id":1002,
     * "customer_avatar":"http://bi.example//static/img/test.png","customer_paylevel":"2",
     * "customer_lasttime":null},
     * "custom_plan":{"customer_question":"顾客摸底问题","projects_reco":"项目推荐","result_solve":"结果解决方案",
     * "result_cause":"结果原因","want_result":"想要的结果","result_reason":"结果计划",
     * "sale_project":["4","20"],"sale_count":3,"serve_point":"服务要点","talk_guide_content":"谈单要点"},
     * "employee":{"employee_id":20,"employee_name":"员工编号2"}}]
     */

    public int status;
    /**
     * One entry per appointment record; it stays null until assigned.
     */
    public List<DetailBean> detail;

    public static class DetailBean {
        public String appointment_begin_time;
        public String appointment_end_time;
        public String id;
        public String project;
        /**
         * Primitive int, like project_need_minutes and project_need_hours below, so each reads 0
         * when never assigned.
         */
        public int is_next;
        public int project_need_minutes;
        public int project_need_hours;

        public EmployeeBean employee;
        public CustomerBean customer;
        public CustomPlanBean custom_plan;
        public List<AppointmentProjectBean> appointment_project;

        /**
         * Employee reference with a String id, whereas CustomerBean below uses an int id.
         */
        public static class EmployeeBean {
            /**
             * name : 测试29
             * id : 41
             */

            public String name;
            public String id;
        }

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
            /**
             * Primitive int, so a missing customer id reads 0.
             */
            public int id;
            public String last_mod_time;
        }

        /**
         * Plan details attached to a record; sale_count is an int and sale_project a typed list of
         * SaleProjectBean.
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
             * Primitive int that defaults to 0; the class-level sample carries 3.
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
            public List<SaleProjectBean> sale_project;

            /**
             * Project sold under the plan; same fields as AppointmentProjectBean, including the
             * extra type string, but a separate class.
             */
            public static class SaleProjectBean {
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
                 * nothing here enforces that ratio.
                 */
                public int project_cost;
                public int show_project_cost;
                /**
                 * Extra String field not present in the samples; it stays null unless set.
                 */
                public String type;
            }
        }
        /**
         * Project attached to the record, with the same field set as SaleProjectBean, including
         * type.
         */
        public static class AppointmentProjectBean {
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
            public int project_cost;
            public int show_project_cost;
            public String type;
        }
    }
}
