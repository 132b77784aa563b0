/*
 * Wraps one record and a status, with fields identical to ShopDetailBean.DetailBean. The two types
 * are still not interchangeable in assignments.
 */
package com.zalnerex.binli.bean;

public class ShopGroupBean {

    public DetailBean detail;
    public int status;

    public static class DetailBean {

        public String address;
        public String content;
        public int employee_count;
        public String id;
        public String image_url;
        public int priority;
        public String title;
    }
}
