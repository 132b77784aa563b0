/*
 * Models the full profile of one customer: identity and contact fields, pay level, shop, serving
 * staff, membership, basic physical info, body-part records, birthday labels and tags. Every
 * nested level implements Serializable. The whole profile can therefore go through Java
 * serialization, provided the runtime value held in serve_employee is serializable as well.
 * serve_employee is typed Object, so readers must check its runtime type before casting; the
 * sample shows it as a list of objects with an id and an optional nick.
 */
package com.zalnerex.binli.bean.customer;

import java.io.Serializable;
import java.util.List;

public class CustomerShowBean implements Serializable {

    /**
     * status : 200
     * detail : {"id":2492,"sex_level":1,"image_url":
     * "http://cdn.example/customer.png","backup":"","phone":"","pay_level":3,
     * "tag":"","sex_info":"男","pay_info":"金卡","shop":4,
     * "serve_employee":[{"id":67},{"id":97,"nick":"大区领导"},{"id":98}],
     * "create_time":"2015-07-03 19:13:18","last_pay_time":"2017-08-04","shop_list":[{"id":"5"},
     * {"id":"14"},{"id":"21"}],"member_code":"201710101255362",
     * "source":123,"introducer":"介绍人",
     * "basic_info":{"blood_type":1,"job":"小哥","address":"地址",
     * "height":120,"id":417,"shop_address":"哈哈哈",
     * "weight":120,"customer":27200,"blood":"aa","create_time":"2017-10-10 23:48:11"},
     * "body_part_info":[{"two_title":["Q"],"mark":"add","one_title":"
     * 亚健康/功能性疾病","id":"18","part_id":""},{"two_title":["N"],"mark":"add",
     * "one_title":"亚健康/功能性疾病","id":"19","part_id":""}],"birthday_info":["公历生日","农历生日"],
     * "tag_info":["离校人员","已毕业"]}
     */

    public int status;
    public DetailBean detail;

    public static class DetailBean implements Serializable {
        /**
         * id : 2492
         * sex_level : 1
         * image_url : http://cdn.example/customer.png
         * backup :
         * phone :
         * pay_level : 3
         * tag :
         * sex_info : 男
         * pay_info : 金卡
         * shop : 4
         * serve_employee : [{"id":67},{"id":97,"nick":"大区领导"},{"id":98}]
         * create_time : 2015-07-03 19:13:18
         * last_pay_time : 2017-08-04
         * shop_list : [{"id":"5"},{"id":"14"},{"id":"21"}]
         * member_code : 201710101255362
         * source : 123
         * introducer : 介绍人
         * basic_info : {"blood_type":1,"job":"小哥","address":"地址",
         * "height":120,"id":417,"shop_address":"哈哈哈","weight":120,"customer":27200,
         * "blood":"aa","create_time":"2017-10-10 23:48:11"}
         * body_part_info : [{"two_title":["Q"],"mark":"add",
         * "one_title":"亚健康/功能性疾病","id":"18","part_id":""},
         * {"two_title":["N"],"mark":"add","one_title":"亚健康/功能性疾病","id":"19",
         * "part_id":""}]
         * birthday_info : ["公历生日","农历生日"]
         * tag_info : ["离校人员","已毕业"]
         */
        public String member_code;
        /**
         * Primitive int, so a missing id reads 0.
         */
        public int id;
        public String name;
        public String wechat_phone;
        public int sex_level;
        public String image_url;
        public String backup;
        public String phone;
        /**
         * The sample pairs pay_level 3 with pay_info text; the two are stored separately and
         * nothing keeps them consistent.
         */
        public int pay_level;
        public String tag;
        public String star;
        public String sex_info;
        public String pay_info;
        public String shop;
        public String shop_name;
        /**
         * Kept both here and in MemberInfoBean; the two fields are independent, so a writer must
         * set both when they should match.
         */
        public String into_shop_time;

        /**
         * Declared as Object, so any JSON shape can land here, and the caller must test its
         * runtime type (for example instanceof List) before casting.
         */
        public Object serve_employee;
        public String create_time;
        public String birthday;
        public String last_pay_time;


        public String source;
        /**
         * Also present in MemberInfoBean; the two are not linked.
         */
        public String introducer;
        public MemberInfoBean member_info;
        public BasicInfoBean basic_info;
        public List<String> tag_info;
        /**
         * List of strings; the sample holds two entries.
         */
        public List<String> birthday_info;

        /**
         * Body-part records, each with its own list of tips; it stays null until assigned.
         */
        public List<BodyPartInfoBean> body_part_info;
        public String emp_name;
        public String image;

        /**
         * Membership data that repeats into_shop_time and introducer from the outer bean as
         * separate copies.
         */
        public static class MemberInfoBean implements Serializable {
            public String into_shop_time;
            public String introducer;
        }

        /**
         * Basic physical and contact info. height and weight are Strings although the sample shows
         * numbers, and blood_type is an int kept alongside a separate blood string.
         */
        public static class BasicInfoBean implements Serializable {
            public int blood_type;
            public String job;
            public String address;
            public String email;
            public String height;
            public int id;
            public String shop_address;
            public String weight;
            /**
             * Primitive int, so it reads 0 when absent; the sample carries 27200.
             */
            public int customer;
            public String blood;
            public String create_time;
        }

        /**
         * One body-part record; its tips list pairs each two_title with content strings.
         */
        public static class BodyPartInfoBean implements Serializable {
            /**
             * two_title : ["Q"]
             * mark : add
             * one_title : 亚健康/功能性疾病
             * id : 18
             * part_id :
             */
            public int id;
            public String mark;
            public String one_title;
            public String owner;
            public String part_id;
            /**
             * Stays null until assigned, so iterate only after checking.
             */
            public List<TipsBean> tips;

            /**
             * One tip: a two_title with its list of content strings.
             */
            public static class TipsBean implements Serializable {
                public List<String> content;
                public String two_title;

            }
        }
    }
}
