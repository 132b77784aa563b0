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

class LookWeekTableFragment$5 extends StringCallback {
    final LookWeekTableFragment fragment;

    LookWeekTableFragment$5(LookWeekTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Log.e("error","onError：code="+response.code()+"，body="+ (String) response.body());
        ToastUtil.showShortToast("网络异常：" + response.code());
        fragment.mRvLookDayTable.refreshComplete();
        fragment.mRvLookDayTable.loadMoreComplete();

        fragment.loadUtils.viewFinish();
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (response.code() == 200) {
            //请求成功
            try {
                JSONObject json = new JSONObject(response.body());

                if (json.optInt("status") == 0) {
                    JSONObject json1 = json.optJSONObject("detail");
                    JSONArray jsonArray = json1.optJSONArray("results");
                    fragment.storeReportUrl = json1.optString("next");
                    fragment.count = json1.optInt("count");
                    List<DayAndMouthTable> planList = fragment.gson.fromJson(jsonArray.toString(), new LookWeekTableFragment$5$1(this).getType());
                    //刷新时先清空旧数据
                    if (fragment.isRefresh) {
                        fragment.isRefresh = false;
                        fragment.dayTableList.clear();
                    }
                    for (int i = 0; i < planList.size(); i++) {
                        fragment.dayTableList.add(planList.get(i));
                    }
                    fragment.mDayTableAdapter.notifyDataSetChanged();

                    fragment.mRvLookDayTable.refreshComplete();
                    fragment.mRvLookDayTable.loadMoreComplete();
                } else {
                    ToastUtil.showShortToast(json.optString("detail"));
                    fragment.mRvLookDayTable.refreshComplete();
                    fragment.mRvLookDayTable.loadMoreComplete();
                }
            } catch (JSONException e) {
                ToastUtil.showShortToast("解析异常");
                fragment.mRvLookDayTable.refreshComplete();
                fragment.mRvLookDayTable.loadMoreComplete();
            }

            fragment.loadUtils.viewFinish();
        }
    }
}
