package com.zalnerex.binli.ui.activity.customer;

import android.os.Handler;
import android.os.Message;

class CustomerAllotDayMoudleActivity3$1 extends Handler {
    final CustomerAllotDayMoudleActivity3 activity;

    CustomerAllotDayMoudleActivity3$1(CustomerAllotDayMoudleActivity3 activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity.refreshData();
    }
}
