/*
 * Models a schedule response. It holds a status code and a list of employees; each employee
 * carries its customers, those customers' booked appointments, and the employee's holiday ranges.
 * Every level implements Serializable, so the whole tree can go through Java serialization, which
 * needs each object reachable from a non-transient field to be serializable. All fields are public
 * and mutable and the classes have no logic, so whatever fills them sets the shape directly, and
 * list fields stay null until assigned. DataInfoBean reuses the nested CustomerBean type, so
 * changes to it reach that class too.
 */
package com.zalnerex.binli.bean.appoint;

import java.io.Serializable;
import java.util.List;

public class AppointBean implements Serializable {

    /**
     * status : 1
     * detail : [{"user_image":"http://oa.example/mpic/defaultmpic.png","employee_id":"41","employee_name":"测试29号","position":"营养师","work_condition":1,"customer":[{"customer_id":1000,"customer_name":"测试","image":"http://oa.example/notmpic/defaultnotpic.png","pay_level":"3","phone":"","make_appointment":[{"appointment_id":"238","creation_time":"2017-10-20 13:38","next_change_time":"","next_appointment_time":"","begin_service_time":"10:30","end_service_time":"10:45","project":"清洗皮带轮","break_plan":"","custom_plan_time":"10:30-10:45","custom_plan":"1","appointment_status":4,"time_field":["10:30","10:45"],"appointment_tag":1}],"change_appointment":[],"take_care_record":[]}],"holiday":[{"holiday_id":"193","holiday_end_time":"2017-10-26 23:59","holiday_begin_time":"2017-10-25 00:00","time_date":["2017-10-25","2017-10-26"]}]}]
     */

    public int status;
    /**
     * One entry per employee. It stays null until assigned, so callers that iterate it must check
     * for null first.
     */
    public List<DetailBean> detail;

    /**
     * Per-employee schedule entry: the customer and holiday lists hang off each employee rather
     * than off the response as a whole.
     */
    public static class DetailBean implements Serializable {
        /**
         * user_image : http://oa.example/mpic/defaultmpic.png
         * employee_id : 41
         * employee_name : 测试29号
         * position : 营养师
         * work_condition : 1
         * customer : [{"customer_id":1000,"customer_name":"测试","image":"http://oa.example/notmpic/defaultnotpic.png","pay_level":"3","phone":"","make_appointment":[{"appointment_id":"238","creation_time":"2017-10-20 13:38","next_change_time":"","next_appointment_time":"","begin_service_time":"10:30","end_service_time":"10:45","project":"清洗皮带轮","break_plan":"","custom_plan_time":"10:30-10:45","custom_plan":"1","appointment_status":4,"time_field":["10:30","10:45"],"appointment_tag":1}],"change_appointment":[],"take_care_record":[]}]
         * holiday : [{"holiday_id":"193","holiday_end_time":"2017-10-26 23:59","holiday_begin_time":"2017-10-25 00:00","time_date":["2017-10-25","2017-10-26"]}]
         */

        public String user_image;
        public String employee_id;
        public String employee_name;
        public String position;
        /**
         * As a primitive it reads 0 when never assigned, so a missing value cannot be told apart
         * from an explicit 0.
         */
        public int work_condition;
        /**
         * Customers attached to this employee, each carrying its own appointment, change and
         * care-record lists.
         */
        public List<CustomerBean> customer;
        /**
         * Holiday periods for this employee; each gives begin and end timestamps plus the
         * individual days covered.
         */
        public List<HolidayBean> holiday;
        /**
         * Also the element type of DataInfoBean.customer, so adding or renaming a field here
         * changes both payload shapes.
         */
        public static class CustomerBean implements Serializable {
            /**
             * customer_id : 1000
             * customer_name : 测试
             * image : http://oa.example/notmpic/defaultnotpic.png
             * pay_level : 3
             * phone :
             * make_appointment : [{"appointment_id":"238","creation_time":"2017-10-20 13:38","next_change_time":"","next_appointment_time":"","begin_service_time":"10:30","end_service_time":"10:45","project":"清洗皮带轮","break_plan":"","custom_plan_time":"10:30-10:45","custom_plan":"1","appointment_status":4,"time_field":["10:30","10:45"],"appointment_tag":1}]
             * change_appointment : []
             * take_care_record : []
             */

            public int customer_id;
            public String customer_name;
            public String image;
            public String pay_level;
            public String phone;
            /**
             * Appointments booked for this customer; in the sample each one holds its own time
             * range and project.
             */
            public List<MakeAppointmentBean> make_appointment;

            /**
             * The element type is left open (List<?>), so entries can only be read as Object, and
             * Java serialization of this bean then depends on those runtime elements being
             * serializable.
             */
            public List<?> change_appointment;
            public List<?> take_care_record;

            /**
             * One booked appointment. Times are kept as unparsed strings, so any arithmetic or
             * ordering needs parsing first.
             */
            public static class MakeAppointmentBean implements Serializable {
                /**
                 * appointment_id : 238
                 * creation_time : 2017-10-20 13:38
                 * next_change_time :
                 * next_appointment_time :
                 * begin_service_time : 10:30
                 * end_service_time : 10:45
                 * project : 清洗皮带轮
                 * break_plan :
                 * custom_plan_time : 10:30-10:45
                 * custom_plan : 1
                 * appointment_status : 4
                 * time_field : ["10:30","10:45"]
                 * appointment_tag : 1
                 */

                public String appointment_id;
                public String creation_time;
                public String next_change_time;
                public String next_appointment_time;
                /**
                 * Holds only a time of day such as 10:30, with no date part. Comparing these as
                 * strings orders them correctly only when hours are zero-padded to two digits.
                 */
                public String begin_service_time;
                public String end_service_time;
                public String project;
                public String break_plan;
                /**
                 * In the sample this joins begin_service_time and end_service_time with a hyphen,
                 * giving 10:30-10:45. Nothing here keeps the three fields in step, so a writer
                 * must update all of them together.
                 */
                public String custom_plan_time;
                public int custom_plan;
                /**
                 * Primitive int, so it defaults to 0 when absent; the sample carries 4.
                 */
                public int appointment_status;
                public int appointment_tag;
                /**
                 * In the sample this is a two-element list holding the begin and end times,
                 * ["10:30","10:45"], the same values as the two service-time fields.
                 */
                public List<String> time_field;
            }
        }

        /**
         * One holiday range of an employee, with its begin and end as timestamp strings in the
         * year-month-day hour:minute form.
         */
        public static class HolidayBean implements Serializable {
            /**
             * holiday_id : 193
             * holiday_end_time : 2017-10-26 23:59
             * holiday_begin_time : 2017-10-25 00:00
             * time_date : ["2017-10-25","2017-10-26"]
             */

            public String holiday_id;
            public String holiday_end_time;
            public String holiday_begin_time;
            /**
             * One entry per calendar day in the range; in the sample a range running over two days
             * yields two entries.
             */
            public List<String> time_date;
        }
    }
}
