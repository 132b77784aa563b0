/*
 * Collects page route path strings as public constants. Each value is a slash-led path of exactly
 * two segments. The first segment groups related screens, and the second names the screen within
 * that group. Changing a value changes the path string that every user of the constant receives.
 */
package com.zalnerex.binli.newui.net;

/**
 * 说明:路由地址和常量声明
 */
public class ActivityRouter {
    /**
     * Two routes share the first segment setting, for example /setting/phone and
     * /setting/password, while /me/safe and /me/setting share me.
     */
    public static final String ACTIVITY_RECEIVE_WEB = "/receive/web";
    public static final String ACTIVITY_AGREEMENT_PRIVACY_NAME="/ac/agreement_privacy_name";
    public static final String ACTIVITY_SHOP_NEWS="/shop/news";
    public static final String ACTIVITY_SHOP_NEWS_CONTENT="/news/newstest";
    public static final String ACTIVITY_APPLY_SHOP_NWES="/news/apply_shop_news";
    public static final String ACTIVITY_MY_SAFE="/me/safe";
    public static final String ACTIVITY_FEED_BACK="/feed/back";
    public static final String ACTIVITY_ALTER_INFO="/alter/info";
    public static final String ACTIVITY_INFO_NICK="/info/nick";
    public static final String ACTIVITY_SETTING="/me/setting";
    public static final String ACTIVITY_SETTING_PHONE="/setting/phone";//更换电话
    public static final String ACTIVITY_SETTING_PASSWORD="/setting/password";//忘记密码
    public static final String ACTIVITY_EMPLOYEE_REQUEST="/employee/Request";
    public static final String ACTIVITY_UPDATE_SHOP_AND_GROUP_NAME="/update/shop_and_group_name";
    public static final String ACTIVITY_ADD_SERVICE_PLAN="/add_service/plan"; //服务计划
     /**
      * The add, update and look service-plan routes all end in the segment plan and differ only in
      * their first segment.
      */
     public static final String ACTIVITY_UPDATE_SERVICE_PLAN="/update_service/plan"; //修改服务计划
    public static final String ACTIVITY_LOOK_SERVICE_PLAN="/look_service/plan"; //查看服务计划
    /**
     * The write and total routes share the first segment report_plan.
     */
    public static final String ACTIVITY_WRITE_PLAN_OR_TOTAL="/report_plan/write";//写计划或报告

    public static final String ACTIVITY_REPORT_PLAN_OR_TOTAL="/report_plan/total";//计划总结
    public static final String ACTIVITY_UPDATE_APPOINT="/update/appoint";
}
