/*
 * Wraps one shop record and a status. Its DetailBean has the same fields as ShopGroupBean's but is
 * a distinct type.
 */
package com.zalnerex.binli.bean;

public class ShopDetailBean {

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
