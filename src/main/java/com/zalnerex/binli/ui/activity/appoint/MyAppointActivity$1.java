/*
 * Handles the reply of the OkGo string request that loads work-time data for MyAppointActivity. On
 * success with status 0 it parses the whole body again with Gson into a WorkTimeBean and passes
 * its detail to initContentData. On a failed request, a non-zero status or a body that is not
 * JSON, it dismisses the activity's dialogLoading if present and shows a toast.
 */
package com.zalnerex.binli.ui.activity.appoint;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.bean.customer.WorkTimeBean;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

    class MyAppointActivity$1 extends StringCallback {
        final MyAppointActivity activity;

        MyAppointActivity$1(MyAppointActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(Response<String> response) {
            // The base callback's error handling runs first, and the toast then appends the HTTP
            // response code.
            super.onError(response);
            if(this.activity.dialogLoading != null) {
                this.activity.dialogLoading.dismiss();
            }

            ToastUtil.showShortToast("网络异常：" + response.code());
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                JSONObject object = new JSONObject(response.body());
                // optInt yields 0 when "status" is absent, so a body without that key takes this
                // branch.
                if(object.optInt("status") == 0) {
                    WorkTimeBean bean = GsonUtil.parseJsonToBean(response.body(), WorkTimeBean.class);
                    // A null result from parseJsonToBean is skipped silently, with no toast.
                    if(bean != null) {
                        this.activity.initContentData(bean.detail);
                    }
                } else {
                    if(this.activity.dialogLoading != null) {
                        this.activity.dialogLoading.dismiss();
                    }

                    ToastUtil.showShortToast(object.optString("detail"));
                }
            } catch (JSONException e) {
                if(this.activity.dialogLoading != null) {
                    this.activity.dialogLoading.dismiss();
                }

                ToastUtil.showShortToast("解析异常");
            }

        }
    }
