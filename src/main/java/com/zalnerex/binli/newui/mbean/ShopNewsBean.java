/*
 * A flat record of one news item, with string fields for text, sender, shop, position, timestamps
 * and address; only msg_type is an integer.
 */
package com.zalnerex.binli.newui.mbean;

public class ShopNewsBean {

    public String id;
    public int msg_type;
    public String content;
    public String message;
    public String user;
    public String shop;
    public String create_time;
    public String title;
    public String position;
    public String last_mod_time;
    public String absolute_url;
}
