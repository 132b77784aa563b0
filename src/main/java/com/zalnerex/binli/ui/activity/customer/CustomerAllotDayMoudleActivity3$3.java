package com.zalnerex.binli.ui.activity.customer;

import android.view.View;
import android.widget.AdapterView;

import com.zalnerex.binli.bean.customer.TitleTypeBean;

class CustomerAllotDayMoudleActivity3$3 implements AdapterView.OnItemClickListener {
    final CustomerAllotDayMoudleActivity3 activity;

    CustomerAllotDayMoudleActivity3$3(CustomerAllotDayMoudleActivity3 activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.mCustomerAllotMoudleTitleAdapter.setSeclection(position);
        this.activity.mCustomerAllotMoudleTitleAdapter.notifyDataSetChanged();
        this.activity.setMyCommunityPosition(((TitleTypeBean.DetailBean) this.activity.mCustomerAllotMoudleTitlesList.get(position)).time);
        this.activity.refreshData();
    }
}
