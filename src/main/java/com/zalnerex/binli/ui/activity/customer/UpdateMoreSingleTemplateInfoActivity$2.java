package com.zalnerex.binli.ui.activity.customer;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.ui.activity.event.UpdateNewMoreCustomerInformationEvent;
import com.zalnerex.binli.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to the update post.
 */
class UpdateMoreSingleTemplateInfoActivity$2 extends StringCallback {
    final UpdateMoreSingleTemplateInfoActivity activity;

    UpdateMoreSingleTemplateInfoActivity$2(UpdateMoreSingleTemplateInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            // optInt returns 0 when "status" is absent, so a reply without it also counts as
            // success.
            if (jsonObject.optInt("status") == 0) {
                ToastUtil.showCenterToast("成功");
                // Subscribers receive the whole record with this entry's new tips before the
                // screen closes.
                EventBus.getDefault().post(new UpdateNewMoreCustomerInformationEvent(activity.mMMoreInformationBean));

                activity.finish();
            } else {
                // Any other status shows the server's "detail" text and keeps the screen open.
                ToastUtil.showShortToast(jsonObject.optString("detail"));
            }
        } catch (JSONException e) {
            ToastUtil.showShortToast("解析异常");
        }

    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        ToastUtil.showShortToast("网络异常：" + response.code());

    }
}
