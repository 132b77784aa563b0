package com.zalnerex.binli.ui.activity.customer;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class CustomerAllotDayMoudleActivity3$2 implements XRecyclerView.LoadingListener {
    final CustomerAllotDayMoudleActivity3 activity;

    CustomerAllotDayMoudleActivity3$2(CustomerAllotDayMoudleActivity3 activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        this.activity.refreshData();
    }

    public void onLoadMore() {
        if (this.activity.count > this.activity.mCustomerAllotMoudleList.size()) {
            this.activity.getCustomerMouldleDataList();
        } else {
            this.activity.mCustomer_allot_moudle_rcy.setNoMore(true);
        }
    }
}
