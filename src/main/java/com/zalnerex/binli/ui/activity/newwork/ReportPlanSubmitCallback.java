/*
 * Handles the reply to the approval POST sent by ReportPlanFragment.submit. On HTTP 200 with
 * status 0, it copies "check" and "msg" from "detail" into the fragment and redraws. A non-zero
 * status shows the "detail" text as a toast. In onSuccess any code other than 200 does nothing at
 * all, while onError shows the code and redraws.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ReportPlanSubmitCallback extends StringCallback {
    final ReportPlanFragment reportPlanFragment;

    ReportPlanSubmitCallback(ReportPlanFragment reportPlanFragment) {
        this.reportPlanFragment = reportPlanFragment;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // Logs the code and body of every successful delivery under the tag "error".
        Log.e("error", "onSuccess：code=" + response.code() + "，body=" + response.body());
        if (response.code() == 200) {
            try {
                JSONObject jSONObject = new JSONObject(response.body());
                if (jSONObject.optInt("status") == 0) {
                    // getJSONObject throws JSONException when "detail" is missing or not an
                    // object, which leads to the parse-error toast.
                    JSONObject optJSONObject = jSONObject.getJSONObject("detail");
                    this.reportPlanFragment.planCheck = optJSONObject.optInt("check");
                    this.reportPlanFragment.planIntCheck = optJSONObject.optInt("msg");
                    this.reportPlanFragment.initShow();
                } else {
                    ToastUtil.showShortToast(jSONObject.optString("detail"));
                }
            } catch (JSONException e) {
                ToastUtil.showShortToast("解析异常");
            }
            // Runs for every 200 reply, even after a parse failure, so the screen is redrawn from
            // the fields as they stand.
            this.reportPlanFragment.initShow();
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
        ToastUtil.showShortToast("网络异常：" + response.code());
        this.reportPlanFragment.initShow();
    }
}
