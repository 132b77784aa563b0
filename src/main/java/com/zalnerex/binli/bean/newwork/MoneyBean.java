package com.zalnerex.binli.bean.newwork;

public class MoneyBean {
    public String shop_id;//门店ID
    public String shop_title;//门店名称
    /**
     * plan_money and report_money are int, so amounts hold whole numbers only and default to 0.
     */
    public int plan_money;//计划服务金额
    public int report_money;//实时服务金额
    public String type;//火花类型
    public String role;//角色
}
