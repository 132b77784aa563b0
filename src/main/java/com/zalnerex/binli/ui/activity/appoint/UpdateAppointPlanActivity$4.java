package com.zalnerex.binli.ui.activity.appoint;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.bean.appoint.SelectAppointTimeBean;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of the available-minutes query. It opens the duration picker on status 0 and otherwise
 * shows the server's "detail" text.
 */
class UpdateAppointPlanActivity$4 extends StringCallback {
    final UpdateAppointPlanActivity this$0;

    UpdateAppointPlanActivity$4(UpdateAppointPlanActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String errStr = "类型转换错误";
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            if (jsonObject.optInt("status") == 0) {
                SelectAppointTimeBean selectAppointTimeBean = GsonUtil.parseJsonToBean(response.body(), SelectAppointTimeBean.class);
                List<String> strings = new ArrayList<>();
                strings.addAll(selectAppointTimeBean.detail.data);
                // If the server offers "270", the fixed 30 to 240 list is shown instead of the
                // server's list.
                if (strings.contains("270")) {
                    this.this$0.leixinDialog("min", this.this$0.getMinDatas());
                    return;
                } else {
                    this.this$0.leixinDialog("min", strings);
                    return;
                }
            }
            ToastUtil.showShortToast(jsonObject.optString("detail"));
        } catch (JSONException e) {
            errStr = "解析异常";
            ToastUtil.showShortToast(errStr);
        } catch (NumberFormatException e2) {
            ToastUtil.showShortToast(errStr);
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        ToastUtil.showShortToast("网络异常：" + response.code());
    }
}
