/*
 * Handles the server's reply to the plan check request that ReportPlanFragment.initData sends. On
 * HTTP 200 with status 0, it copies the integers "check" and "msg" from the "detail" object into
 * the fragment's planCheck and planIntCheck fields. Every path through onSuccess and onError ends
 * with initShow. Because of that, the fragment's button and comment box are always redrawn from
 * whatever those fields hold after the reply.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ReportPlanCheckCallback extends StringCallback {
    final ReportPlanFragment reportPlanFragment;

    ReportPlanCheckCallback(ReportPlanFragment reportPlanFragment) {
        this.reportPlanFragment = reportPlanFragment;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // obj starts as the message for a missing "detail": optJSONObject then returns null, and
        // the next optInt throws NullPointerException. obj changes only when the body is not valid
        // JSON.
        String obj = "获取数据为空";
        try {
            if (200 == response.code()) {
                JSONObject jSONObject = new JSONObject(response.body());
                // A non-zero status leaves both fields unchanged and shows no toast before the
                // redraw.
                if (jSONObject.optInt("status") == 0) {
                    JSONObject optJSONObject = jSONObject.optJSONObject("detail");
                    this.reportPlanFragment.planCheck = optJSONObject.optInt("check");
                    this.reportPlanFragment.planIntCheck = optJSONObject.optInt("msg");
                    if (!TextUtils.isEmpty(optJSONObject.optString("check_comment")) && this.reportPlanFragment.planCheck == 1) {
                    }
                }
            }
        } catch (JSONException e) {
            obj = "数据解析异常";
            ToastUtil.showShortToast(obj);
        } catch (NullPointerException e2) {
            ToastUtil.showShortToast(obj);
        }
        // Runs after every outcome, including parse failures, so the screen always leaves its
        // initial state.
        this.reportPlanFragment.initShow();
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Log.e("error", "******fail********code:" + response.code() + "**********************body：" + response.body());
        // The toast shows the status code joined directly to the raw body text.
        ToastUtil.showShortToast(response.code() + response.body());
        this.reportPlanFragment.initShow();
    }
}
