package com.zalnerex.binli.ui.activity.customer;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CustomerAddTemplateFileActivity$2 extends StringCallback {
    final CustomerAddTemplateFileActivity activity;

    CustomerAddTemplateFileActivity$2(CustomerAddTemplateFileActivity activity) {
        this.activity = activity;
    }

    public void onError(Response<String> response) {
        if (this.activity.dialogLoading != null) {
            this.activity.dialogLoading.dismiss();
        }
        ToastUtil.showShortToast("错误码:" + response.code() + ",错误原因:" + response.body());
    }

    public void onSuccess(Response<String> response) {
        try {
            JSONObject json = new JSONObject(response.body());
            if (json.optInt("status") == 0) {
                if (this.activity.dialogLoading != null) {
                    this.activity.dialogLoading.dismiss();
                }
                this.activity.finish();
                return;
            }
            if (this.activity.dialogLoading != null) {
                this.activity.dialogLoading.dismiss();
            }
            ToastUtil.showShortToast(json.optString("detail"));
        } catch (JSONException e) {
            if (this.activity.dialogLoading != null) {
                this.activity.dialogLoading.dismiss();
            }
            ToastUtil.showShortToast("解析异常!");
        }
    }
}
