package com.zalnerex.binli.ui.activity.newwork;

import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.bean.work.DayAndMouthTable;
import com.zalnerex.binli.utils.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one page response. It replaces or extends the list and ends the refresh and load-more
 * indicators on success, server error, parse failure and network error.
 */
class BossLookMonthTableFragment$5 extends StringCallback {
    final BossLookMonthTableFragment fragment;
    final int generation;

    BossLookMonthTableFragment$5(BossLookMonthTableFragment fragment) {
        this.fragment = fragment;
        this.generation = fragment.requestGeneration;
    }

    /**
     * Upgrades the next link to https. The scheme is matched case-insensitively, and null or any
     * other scheme passes through unchanged.
     */
    private static String toHttps(String url) {
        if (url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
            return "https://" + url.substring(7);
        }
        return url;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (generation != this.fragment.requestGeneration) {
            return;
        }
        if (response.code() == 200) {
            try {
                JSONObject jsonObject = new JSONObject((String) response.body());
                // status 0 means data. Any other status carries a message in detail, which is
                // shown as a toast.
                if (jsonObject.optInt("status") == 0) {
                    JSONObject jsonObject2 = jsonObject.optJSONObject("detail");
                    JSONArray array = jsonObject2.optJSONArray("results");
                    // The next link replaces the current URL, so the following initData follows it
                    // without tracking offsets.
                    this.fragment.storeReportUrl = toHttps(jsonObject2.optString("next"));
                    this.fragment.count = jsonObject2.optInt("count");
                    List<DayAndMouthTable> storeReportList = (List) this.fragment.gson.fromJson(array.toString(), new BossLookMonthTableFragment$5$1(this).getType());
                    // The first page after a refresh clears the old rows. Later pages are
                    // appended.
                    if (this.fragment.isRefresh) {
                        this.fragment.isRefresh = false;
                        this.fragment.monthTableList.clear();
                    }
                    for (int i = 0; i < storeReportList.size(); i++) {
                        this.fragment.monthTableList.add(storeReportList.get(i));
                    }
                    this.fragment.mMonthTableAdapter.notifyDataSetChanged();
                    this.fragment.mRvLookMonthTable.refreshComplete();
                    this.fragment.mRvLookMonthTable.loadMoreComplete();
                } else {
                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                    this.fragment.mRvLookMonthTable.refreshComplete();
                    this.fragment.mRvLookMonthTable.loadMoreComplete();
                }
            } catch (JSONException e) {
                ToastUtil.showShortToast("解析异常");
                this.fragment.mRvLookMonthTable.refreshComplete();
                this.fragment.mRvLookMonthTable.loadMoreComplete();
            }
            // Runs after both the data path and the parse-failure path.
            this.fragment.loadUtils.viewFinish();
        } else {
            ToastUtil.showShortToast("网络异常：" + response.code());
            this.fragment.mRvLookMonthTable.refreshComplete();
            this.fragment.mRvLookMonthTable.loadMoreComplete();
            this.fragment.loadUtils.viewFinish();
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (generation != this.fragment.requestGeneration) {
            return;
        }
        Log.e("error", "onError：code=" + response.code() + "，body=" + ((String) response.body()));
        ToastUtil.showShortToast("网络异常：" + response.code());
        this.fragment.mRvLookMonthTable.refreshComplete();
        this.fragment.mRvLookMonthTable.loadMoreComplete();
        this.fragment.loadUtils.viewFinish();
    }
}
