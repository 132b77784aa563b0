package com.zalnerex.binli.bean.appoint;

import java.util.List;

/**
 * appointment_id, customerIcon and employeeIcon do not appear in the sample and stay null unless
 * set.
 */
public class MyTempAppointBean {

    /**
     * requestType : 1
     * createTime : 2017-08-08
     * templateId : 0001
     * type : 1
     * customerId : 1
     * customerName : customerName
     * employeeId : 12
     * employeeName : employeeName
     * time : ["2:00","3:00"]
     * phone : 18200000000
     * pay_info : 支付等级
     * shuangyueContent : uuuuuuuuuuuuu
     * endTempTime : 2035-02-06
     * startTime : 2027-02-08
     * endTime : 2037-08-08
     * custom_plan : 服务方案
     * custom_plan_time : 服务方案时间
     */

    public String appointment_id;
    public String requestType;
    public String createTime;
    public String templateId;
    public String type;
    public String customerId;
    public String customerName;
    public String employeeId;
    public String employeeName;
    public String phone;
    public String pay_info;
    public String shuangyueContent;
    public String endTempTime;
    public String startTime;
    public String endTime;
    public String custom_plan;
    public String custom_plan_time;
    public String customerIcon;
    public String employeeIcon;
    /**
     * Start and end as strings. The sample writes hours without a leading zero ("2:00"), unlike
     * "HH:mm" slots elsewhere, so text comparison can misorder them.
     */
    public List<String> time;

}
