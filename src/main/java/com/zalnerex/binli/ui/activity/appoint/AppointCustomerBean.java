package com.zalnerex.binli.ui.activity.appoint;

import com.zalnerex.binli.bean.appoint.CustomPlanBean;

/**
 * Plain holder with package-private fields that are read and written directly within this package.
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
