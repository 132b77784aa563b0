/*
 * Flat Serializable record holding shop, template, vacation, employee, customer, time and plan
 * fields, all as unparsed strings. click and employeeType are the only booleans, and both are
 * false until set. Being non-transient, every field, click included, is kept through Java
 * serialization.
 */
package com.zalnerex.binli.bean.appoint;

import java.io.Serializable;

public class MyAppointBean implements Serializable {

    public String appointment_id;
    public String date;
    public String culumTime;
    public String type;
    public String shopId;
    public String shopName;
    public String templateId;
    public String vacationId;
    public String employeeId;
    public String employeeName;
    public String employeeIcon;
    public String customerId;
    public String vacationType;
    public String customerName;
    public String customerIcon;
    public String phone;
    public String startTime;
    public String endTime;
    public String pay_info;
    public String custom_plan;
    public String custom_plan_time;
    public String shuangyueContent;
    public String startVacationTime;
    public String endVacationTime;
    public String workStartTime;
    public String workEndTime;
    public String endTempTime;
    public boolean click;
    public boolean employeeType;

}
