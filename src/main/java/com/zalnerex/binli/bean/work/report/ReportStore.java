/*
 * Holds four text values for one entry as plain Serializable fields, each read and written through
 * a matching getter and setter with no validation.
 */
package com.zalnerex.binli.bean.work.report;

import java.io.Serializable;

public class ReportStore implements Serializable {//经营计划

    private String desc;
    /**
     * Kept as a String, so no hour range or number format is enforced here.
     */
    private String hour;
    private String shop_id;
    private String title;

    public String getDesc() {
        return desc;
    }

    public String getHour() {
        return hour;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
