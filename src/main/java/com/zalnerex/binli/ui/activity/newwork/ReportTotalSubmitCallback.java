/*
 * Handles the reply to the report approval POST from ReportTotalFragment.submit. On HTTP 200 with
 * status 0, it copies "check" and "msg" from "detail" into the fragment and redraws. A non-zero
 * status shows "detail" as a toast. In onSuccess any other HTTP code does nothing, while onError
 * shows the code and redraws with the current fields.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ReportTotalSubmitCallback extends StringCallback {
    final ReportTotalFragment reportTotalFragment;

    ReportTotalSubmitCallback(ReportTotalFragment reportTotalFragment) {
        this.reportTotalFragment = reportTotalFragment;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // Logs the code and body of every delivered reply under the tag "error".
        Log.e("error", "onSuccess：code=" + response.code() + "，body=" + response.body());
        if (response.code() == 200) {
            try {
                JSONObject jSONObject = new JSONObject(response.body());
                if (jSONObject.optInt("status") == 0) {
                    // getJSONObject throws JSONException when "detail" is missing or not an
                    // object, which leads to the parse-error toast.
                    JSONObject optJSONObject = jSONObject.getJSONObject("detail");
                    this.reportTotalFragment.totalCheck = optJSONObject.optInt("check");
                    this.reportTotalFragment.totalIntCheck = optJSONObject.optInt("msg");
                    this.reportTotalFragment.initShow();
                } else {
                    ToastUtil.showShortToast(jSONObject.optString("detail"));
                }
            } catch (JSONException e) {
                ToastUtil.showShortToast("解析异常");
            }
            // Runs for every 200 reply, including parse failures and non-zero statuses, so the
            // screen is always redrawn.
            this.reportTotalFragment.initShow();
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
        ToastUtil.showShortToast("网络异常：" + response.code());
        this.reportTotalFragment.initShow();
    }
}
