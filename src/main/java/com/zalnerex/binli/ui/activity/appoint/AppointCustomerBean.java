package com.zalnerex.binli.ui.activity.appoint;

import com.zalnerex.binli.bean.appoint.CustomPlanBean;

/**
 * Plain holder with package-private fields that are read and written directly within this package.
 * It only mirrors the save request; the body sent is the JSON built from a Map in each screen
 * (AppointCustomerActivity, UpdateAppointActivity, UpdateAppointPlanActivity). Keys mirrored:
 * firstText appointment_begin_time, count customer_id, secondText customer, thirdText
 * project_need_hours, fourthText project_need_minutes, customPlan custom_plan, fifthText
 * appointment_project, sixthText project, seventhText employee_id, eighthText shop_id,
 * ninthText revision.
 */
public class AppointCustomerBean {
    String firstText;
    int count;
    String secondText;
    String thirdText;
    String fourthText;
    CustomPlanBean customPlan;
    String fifthText;
    String sixthText;
    String seventhText;
    String eighthText;
    String ninthText;
}
