package com.zalnerex.binli.ui.activity.customer;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.bean.customer.TitleTypeBean;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CustomerAllotDayMoudleActivity3$5 extends StringCallback {
    final CustomerAllotDayMoudleActivity3 activity;
    final int position;

    CustomerAllotDayMoudleActivity3$5(CustomerAllotDayMoudleActivity3 activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    public void onError(Response<String> response) {
        super.onError(response);
        ToastUtil.showShortToast("网络异常：" + response.code());
    }

    public void onSuccess(Response<String> response) {
        try {
            JSONObject json = new JSONObject(response.body());
            if (json.optInt("status") == 0) {
                TitleTypeBean titleTypeBean = GsonUtil.parseJsonToBean(response.body(), TitleTypeBean.class);
                if (this.activity.isRefresh) {
                    this.activity.isRefresh = false;
                    this.activity.mCustomerAllotMoudleTitlesList.clear();
                }
                this.activity.mCustomerAllotMoudleTitlesList.addAll(titleTypeBean.detail);
                this.activity.mCustomerAllotMoudleTitleAdapter.setSeclection(this.position);
                this.activity.mCustomerAllotMoudleTitleAdapter.notifyDataSetChanged();
                this.activity.mHandler.sendEmptyMessage(0);
                return;
            }
            ToastUtil.showShortToast(json.optString("detail"));
        } catch (JSONException e) {
            ToastUtil.showShortToast("解析异常");
        }
    }
}
