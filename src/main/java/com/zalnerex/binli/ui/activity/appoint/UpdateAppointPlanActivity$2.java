package com.zalnerex.binli.ui.activity.appoint;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of the save POST. The loading dialog is dismissed on every path.
 */
class UpdateAppointPlanActivity$2 extends StringCallback {
    final UpdateAppointPlanActivity this$0;

    UpdateAppointPlanActivity$2(UpdateAppointPlanActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            if (this.this$0.dialogLoading != null) {
                this.this$0.dialogLoading.dismiss();
            }
            JSONObject jsonObject = new JSONObject(response.body());
            // optInt returns 0 when "status" is missing, so a body without it counts as success.
            // Otherwise the server's "detail" text is shown.
            if (jsonObject.optInt("status") == 0) {
                ToastUtil.showShortToast("成功");
                this.this$0.finish();
                return;
            }
            ToastUtil.showShortToast(jsonObject.optString("detail"));
        } catch (JSONException e) {
            if (this.this$0.dialogLoading != null) {
                this.this$0.dialogLoading.dismiss();
            }
            ToastUtil.showShortToast("解析异常");
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (this.this$0.dialogLoading != null) {
            this.this$0.dialogLoading.dismiss();
        }
        ToastUtil.showShortToast("网络异常：" + response.code());
    }
}
