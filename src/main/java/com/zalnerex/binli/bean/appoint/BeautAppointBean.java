package com.zalnerex.binli.bean.appoint;

/**
 * All fields are strings; job and type hold numeric codes in the sample, and the date fields carry
 * no time part.
 */
public class BeautAppointBean {

    /**
     * beautId : 1
     * beautName : beautName
     * job : 1
     * createTime : 2017-08-08
     * customerName : customerName
     * type : 1
     * shuangyueContent : 服务+服务
     * gaiyueTime : 2035-02-06
     * tsortTime : 2037-08-08
     * templateTime : 1975-10-10
     */

    public String beautId;
    public String beautName;
    public String job;
    public String createTime;
    public String customerName;
    public String type;
    public String shuangyueContent;
    public String gaiyueTime;
    public String tsortTime;
    public String templateTime;

}
