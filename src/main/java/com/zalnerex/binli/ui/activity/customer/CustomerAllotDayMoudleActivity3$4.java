package com.zalnerex.binli.ui.activity.customer;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CustomerAllotDayMoudleActivity3$4 extends StringCallback {
    final CustomerAllotDayMoudleActivity3 activity;
    final int generation;

    CustomerAllotDayMoudleActivity3$4(CustomerAllotDayMoudleActivity3 activity) {
        this.activity = activity;
        this.generation = activity.mGeneration;
    }

    public void onError(Response<String> response) {
        super.onError(response);
        this.activity.dialogLoading.dismiss();
        ToastUtil.showShortToast("网络异常：" + response.code());
        this.activity.mCustomer_allot_moudle_rcy.refreshComplete();
        this.activity.mCustomer_allot_moudle_rcy.loadMoreComplete();
    }

    public void onSuccess(Response<String> response) {
        if (this.generation != this.activity.mGeneration) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response.body());
            if (json.optInt("status") == 0) {
                this.activity.dialogLoading.dismiss();
                this.activity.count = json.optInt("count");
                this.activity.mCustomerMoudleTypeUrl = json.optString("next_url");
                CustomerMoudleBean customerMoudleBean = GsonUtil.parseJsonToBean(response.body(), CustomerMoudleBean.class);
                this.activity.count = customerMoudleBean.detail.count;
                this.activity.mCustomerMoudleTypeUrl = customerMoudleBean.detail.next_url;
                if (this.activity.isRefresh) {
                    this.activity.isRefresh = false;
                    this.activity.mCustomerAllotMoudleList.clear();
                }
                this.activity.mCustomerAllotMoudleList.addAll(customerMoudleBean.detail.results);
                this.activity.setBarTitle("时间分类(" + this.activity.count + "人)");
                this.activity.mCustomerAllotMoudleAdapter.notifyDataSetChanged();
                this.activity.mCustomer_allot_moudle_rcy.refreshComplete();
                this.activity.mCustomer_allot_moudle_rcy.loadMoreComplete();
                return;
            }
            this.activity.dialogLoading.dismiss();
            ToastUtil.showShortToast(json.optString("detail"));
            this.activity.mCustomer_allot_moudle_rcy.refreshComplete();
            this.activity.mCustomer_allot_moudle_rcy.loadMoreComplete();
        } catch (JSONException e) {
            this.activity.dialogLoading.dismiss();
            ToastUtil.showShortToast("解析异常");
            this.activity.mCustomer_allot_moudle_rcy.refreshComplete();
            this.activity.mCustomer_allot_moudle_rcy.loadMoreComplete();
        }
    }
}
