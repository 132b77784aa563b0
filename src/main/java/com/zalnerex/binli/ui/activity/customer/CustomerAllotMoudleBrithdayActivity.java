package com.zalnerex.binli.ui.activity.customer;

/**
 * 近期生日 (from the customer-module header; extra user_id): the birthday windows
 * (GET shopclient/customer/info/birth/boss/{uid}) above the paged customers whose birthday falls in the chosen
 * window (GET shopclient/customer/choose/birth/boss/{uid}?time=title.time).
 */
public class CustomerAllotMoudleBrithdayActivity extends CustomerAllotMoudleActivity {

    @Override
    protected String name() {
        return "近期生日";
    }

    @Override
    protected String titleUrl() {
        return "https://www.binli.example/shopclient/customer/info/birth/boss/" + mUserId;
    }

    @Override
    protected String listUrl() {
        return "https://www.binli.example/shopclient/customer/choose/birth/boss/" + mUserId;
    }

    @Override
    protected String time(int position) {
        return mTitles.get(position).time;
    }
}
