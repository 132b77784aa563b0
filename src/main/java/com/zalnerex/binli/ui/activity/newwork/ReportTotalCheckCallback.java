/*
 * Handles the reply to the report check request that ReportTotalFragment's intitdata sends. On
 * HTTP 200 with status 0, it stores "check" and "msg" from "detail" into totalCheck and
 * totalIntCheck. A non-zero status shows the "detail" text as a toast. Every path through
 * onSuccess and onError ends with initShow, so the button and comment box always match the fields
 * after the reply.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ReportTotalCheckCallback extends StringCallback {
    final ReportTotalFragment reportTotalFragment;

    ReportTotalCheckCallback(ReportTotalFragment reportTotalFragment) {
        this.reportTotalFragment = reportTotalFragment;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // obj holds the message shown when "detail" is absent: optJSONObject returns null and
        // optInt throws NullPointerException. obj changes only when the body is not valid JSON.
        String obj = "获取数据为空";
        try {
            if (200 == response.code()) {
                JSONObject jSONObject = new JSONObject(response.body());
                if (jSONObject.optInt("status") == 0) {
                    JSONObject optJSONObject = jSONObject.optJSONObject("detail");
                    this.reportTotalFragment.totalCheck = optJSONObject.optInt("check");
                    this.reportTotalFragment.totalIntCheck = optJSONObject.optInt("msg");
                    if (!(TextUtils.isEmpty(optJSONObject.optString("check_comment")) || this.reportTotalFragment.totalCheck == 1)) {
                    }
                } else {
                    // The server's "detail" is read as a string here, and that string is the toast
                    // text.
                    ToastUtil.showShortToast(jSONObject.optString("detail"));
                }
            }
        } catch (JSONException e) {
            obj = "数据解析异常";
            ToastUtil.showShortToast(obj);
        } catch (NullPointerException e2) {
            ToastUtil.showShortToast(obj);
        }
        // Runs after every outcome, so the screen never stays in its initial state.
        this.reportTotalFragment.initShow();
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Log.e("error", "******fail********code:" + response.code() + "**********************body：" + response.body());
        // The toast shows the status code joined directly to the raw body.
        ToastUtil.showShortToast(response.code() + response.body());
        this.reportTotalFragment.initShow();
    }
}
