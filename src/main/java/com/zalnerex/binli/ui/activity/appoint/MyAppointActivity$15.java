/*
 * Handles the reply of a request sent from MyAppointActivity. Status 0 shows a success toast and
 * calls initData to reload the screen's data. Any other status shows the server's "detail" text, a
 * body that is not JSON shows a parse-error toast, and a failed request shows a toast with the
 * HTTP code. No loading dialog is touched on any path.
 */
package com.zalnerex.binli.ui.activity.appoint;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

    class MyAppointActivity$15 extends StringCallback {
        final MyAppointActivity activity;

        MyAppointActivity$15(MyAppointActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            ToastUtil.showShortToast("网络异常：" + response.code());
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                JSONObject object = new JSONObject(response.body());
                // A missing "status" also reads as 0 through optInt and counts as success.
                if (object.optInt("status") == 0) {
                    ToastUtil.showShortToast("成功");
                    this.activity.initData();
                } else {
                    ToastUtil.showShortToast(object.optString("detail"));
                }
            } catch (JSONException e) {
                ToastUtil.showShortToast("解析异常");
            }
        }
    }
