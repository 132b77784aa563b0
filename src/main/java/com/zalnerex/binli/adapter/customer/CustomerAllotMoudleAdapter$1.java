package com.zalnerex.binli.adapter.customer;

import android.content.Intent;
import android.view.View;

import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.ui.activity.customer.CustomerShowActivity;

/**
 * Opens the customer detail screen for the row it was created with. The bean is captured at bind
 * time, so a recycled row gets a new listener on its next bind.
 */
class CustomerAllotMoudleAdapter$1 implements View.OnClickListener
{
    final CustomerAllotMoudleAdapter adapter;
    final CustomerMoudleBean.DetailBean.ResultsBean bean;

    CustomerAllotMoudleAdapter$1(CustomerAllotMoudleAdapter adapter, CustomerMoudleBean.DetailBean.ResultsBean resultsBean)
    {
        this.adapter=adapter;
        this.bean=resultsBean;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(adapter.mContext, CustomerShowActivity.class);
        intent.putExtra("name", this.bean.name);
        // All ids go out as strings. "" + value turns a number into text and a null field into
        // "null".
        intent.putExtra("id", "" + this.bean.id);
        intent.putExtra("shop_id", "" + this.bean.shop);
        intent.putExtra("beaut_id", "" + this.bean.serve_employee);
        intent.putExtra("shop_name", "" + this.bean.shop_name);
        adapter.mContext.startActivity(intent);
    }
}
