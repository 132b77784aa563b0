package com.zalnerex.binli.ui.activity.newwork;

import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.bean.work.report.ReportWorkReport;
import com.zalnerex.binli.utils.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one page of the report list into the fragment. The same callback serves both refresh and
 * load-more, so every branch ends both indicators.
 */
class MeSendMonthTableFragment$ReportListCallback extends StringCallback {
    final  MeSendMonthTableFragment fragment;
    final int generation;

    MeSendMonthTableFragment$ReportListCallback(MeSendMonthTableFragment fragment){
            this.fragment=fragment;
            this.generation=fragment.requestGeneration;
    }

    private static String toHttps(String url) {
            if (url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
                return "https://" + url.substring(7);
            }
            return url;
    }
    @Override
    public void onSuccess(Response<String> response) {
            if (generation != fragment.requestGeneration) {
                return;
            }
            if (response.code() == 200) {
            try {
            JSONObject myJson = new JSONObject(response.body());
            int status = myJson.optInt("status");

            if (status == 0) {

            JSONObject detail = myJson.optJSONObject("detail");

            // Stored first, so the next load-more continues from the server's "next" link.
            fragment.mySendUrl = toHttps(detail.optString("next"));
            fragment.count = detail.optInt("count");
            List<ReportWorkReport>  data = fragment.gson.fromJson(detail.optJSONArray("results").toString(), new MeSendMonthTableFragment$ReportListCallback$ReportListType(this).getType());
            // The old rows are cleared only when new data arrives, so they stay visible while a
            // refresh is in flight.
            if (fragment.isRefresh) {
                fragment.daySendTableList.clear();
                fragment.isRefresh = false;
            }
            for (int i = 0; i < data.size(); i++) {
                fragment.daySendTableList.add(data.get(i));
            }
            fragment.mSendDayTableAdapter.notifyDataSetChanged();
            fragment.mRvSendLookDayTable.refreshComplete();
            fragment.mRvSendLookDayTable.loadMoreComplete();

            } else {

                // For a non-zero status, the "detail" field is shown as the message.
                ToastUtil.showShortToast(myJson.optString("detail"));
                fragment.mRvSendLookDayTable.refreshComplete();
                fragment.mRvSendLookDayTable.loadMoreComplete();
            }
            } catch (JSONException e) {
                ToastUtil.showShortToast("解析异常");
                fragment.mRvSendLookDayTable.refreshComplete();
                fragment.mRvSendLookDayTable.loadMoreComplete();
            }
            }

            // This runs whether or not the code was 200 and whether or not parsing succeeded.
            fragment.loadUtils.viewFinish();
            }

    @Override
    public void onError(Response<String> response) {
            super.onError(response);
            if (generation != fragment.requestGeneration) {
                return;
            }
            Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
            ToastUtil.showShortToast("网络异常："+response.code());
            fragment.mRvSendLookDayTable.refreshComplete();
            fragment.mRvSendLookDayTable.loadMoreComplete();

            fragment.loadUtils.viewFinish();
            }
    }
