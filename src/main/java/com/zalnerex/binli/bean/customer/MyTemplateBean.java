/*
 * Plain holder; flags start false, id starts 0, strings null.
 */
package com.zalnerex.binli.bean.customer;

public class MyTemplateBean {

    public String mark;
    public String title;
    public String type;
    public boolean showType;
    public int id;
    public boolean hide;


}
