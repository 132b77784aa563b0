package com.zalnerex.binli.adapter.work;

import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.utils.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the store-list response to the activity's list, empty-state text and refresh indicator.
 */
class AddWorkEmployeeActivity$3 extends StringCallback {
    final AddWorkEmployeeActivity activity;

    AddWorkEmployeeActivity$3(AddWorkEmployeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if(response.code() == 200) {
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                // Status 0 means the request succeeded. Any other status carries a message in
                // "detail", which is shown as a toast.
                if(jsonObject.optInt("status") == 0) {
                    // When status is 0, "detail" is expected to be a JSON array of stores.
                    List addEmployeeList = (List)this.activity.gson.fromJson(jsonObject.optJSONArray("detail").toString(), new AddWorkEmployeeActivity$3$1(this).getType());
                    if(addEmployeeList.size() == 0) {
                        // 8 is View.GONE and 0 is View.VISIBLE: the empty-state text replaces the
                        // list when no stores come back.
                        this.activity.mAddWorkEmployeeRcy.setVisibility(8);
                        this.activity.mAddWorkEmployeeContent.setVisibility(0);
                    } else {
                        this.activity.mAddWorkEmployeeRcy.setVisibility(0);
                        this.activity.mAddWorkEmployeeContent.setVisibility(8);
                    }

                    // Clearing and refilling the list the adapter holds, then notifying, redraws
                    // the rows from the new data.
                    this.activity.mAddEmployeeList.clear();
                    this.activity.mAddEmployeeList.addAll(addEmployeeList);
                    this.activity.mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                }
            } catch (JSONException e) {
                ToastUtil.showShortToast("解析异常");
            }

            // Ends the pull-to-refresh indicator after a parsed response and after a parse
            // failure.
            this.activity.mAddWorkEmployeeRcy.refreshComplete();
        }

    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
        ToastUtil.showShortToast("网络异常：" + response.code());
        // The error path also ends the refresh indicator so that it does not keep spinning.
        this.activity.mAddWorkEmployeeRcy.refreshComplete();
    }
}
