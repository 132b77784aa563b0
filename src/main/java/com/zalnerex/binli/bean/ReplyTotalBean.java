/*
 * Wraps one summary record with a status code. The detail holds two int money amounts, plan_money
 * and fact_money, along with a serve count, a check flag and text fields.
 */
package com.zalnerex.binli.bean;

public class ReplyTotalBean {

    public DetailBean detail;
    public int status;


    public static class DetailBean {

        public boolean check;
        public String create_time;
        public String employee;
        public int fact_money;
        public String id;
        public String image_url;
        public String plan;
        public int plan_money;
        public String report;
        public int serve_count;
        public String title;
        public String work;
    }
}
