/*
 * Groups beautName, job, beautId and beautImage with a customer list reused from
 * AppointBean.DetailBean.CustomerBean, plus two flags.
 */
package com.zalnerex.binli.bean.appoint;

import java.util.List;

public class DataInfoBean {
    public int type;
    public String beautName;
    public String job;
    public String beautId;
    public String beautImage;
    public List<AppointBean.DetailBean.CustomerBean> customer;
    public boolean employeeType;

}
