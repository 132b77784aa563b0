/*
 * Models one page of a paginated customer list. It holds a status, then a detail with the total
 * count, the previous and next page references, and the rows of the current page. In the sample,
 * previous is null while next_url carries a page=2 query parameter. Each result row is
 * Serializable along with its parents and carries an isCheck string that starts as "1". That
 * string is the only field given accessors.
 */
package com.zalnerex.binli.bean.customer;

import java.io.Serializable;
import java.util.List;

public class CustomerMoudleBean implements Serializable {

    /**
     * status : 200
     * detail : {"count":9666,"previous":null,"next_url":"/bi/customer/get_customer_list/?page=2",
     * "results":[{"id":2492,"sex_level":1,"image_url":"http://cdn.example/customer.png",
     * "backup":"","phone":"","pay_level":3,"tag":"",
     * "sex_info":"男","pay_info":"金卡","shop":4,
     * "last_pay_time":"2017-08-04","birthday":"2017-08-04"}]}
     */

    public int status;
    public DetailBean detail;

    public static class DetailBean implements Serializable{
        /**
         * count : 9666
         * previous : null
         * next_url : /bi/customer/get_customer_list/?page=2
         * results : [{"id":2492,"sex_level":1,"image_url":"http://cdn.example/customer.png",
         * "backup":"","phone":"","pay_level":3,"tag":"",
         * "sex_info":"男","pay_info":"金卡","shop":4,
         * "last_pay_time":"2017-08-04","birthday":"2017-08-04"}]
         */

        public int count;
        /**
         * Null in the sample; it is a String, so any page reference must be read from its text.
         */
        public String previous;
        /**
         * A relative path with a page query parameter, not a full address, so a caller must join
         * it to a host before requesting it.
         */
        public String next_url;
        /**
         * Rows of the current page only; count gives the total across all pages (9666 in the
         * sample).
         */
        public List<ResultsBean> results;

        public static class ResultsBean implements Serializable {
            /**
             * id : 2492
             * name : 图示宇内容显示一个
             * sex_level : 1
             * image_url : http://cdn.example/customer.png
             * backup :
             * phone :
             * pay_level : 3
             * tag :
             * sex_info : 男
             * pay_info : 金卡
             * shop : 4
             * last_pay_time : 2017-08-04
             * birthday : 2017-08-04
             */

            public int id;
            public String name;
            public String emp_name;
            public int sex_level;
            /**
             * Both image_url and image are separate strings, and the sample fills only image_url.
             */
            public String image_url;
            public String image;
            public String backup;
            public String phone;
            /**
             * Primitive int here, while AppointBean and LookAppointPlanBean keep pay_level as a
             * String.
             */
            public int pay_level;
            public String tag;
            public String star;
            public String sex_info;
            public String pay_info;
            public String shop;
            public String shop_name;
            public String serve_employee;
            public String last_pay_time;
            public String birthday;
            public String wechat_phone;
            public String create_time;
            /**
             * The field initializer sets "1" whenever the no-arg constructor runs. The sample
             * payload has no such key, so the value stays "1" unless something assigns it.
             */
            public String isCheck = "1";


            public String getIsCheck() {
                return isCheck;
            }

            /**
             * Stores any value given, including null, with no check.
             */
            public void setIsCheck(String isCheck) {
                this.isCheck = isCheck;
            }
        }
    }
}
