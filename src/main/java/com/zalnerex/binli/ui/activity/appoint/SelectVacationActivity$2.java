/*
 * Response handler for the time-off request. On success it parses the body as a JSON object and
 * closes the activity when status is 0; otherwise it shows the server's detail text in a toast.
 */
package com.zalnerex.binli.ui.activity.appoint;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SelectVacationActivity$2 extends StringCallback {
    final SelectVacationActivity activity;
    
    SelectVacationActivity$2(final SelectVacationActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        ToastUtil.showShortToast("网络异常：" + response.code());
    }
    
    @Override
    public void onSuccess(Response<String> response) {
        try {
            JSONObject obj = new JSONObject(response.body());
            // optInt returns 0 when the key is missing, so a JSON body without status is treated
            // as success.
            int status = obj.optInt("status");
            if (status == 0) {
                ToastUtil.showShortToast("成功");
                this.activity.finish();
            } else {
                String detail = obj.optString("detail");
                ToastUtil.showShortToast(detail);
            }
        } catch (final JSONException e) {
            // Any body that is not a JSON object ends here, and the activity stays open.
            ToastUtil.showShortToast("解析异常");
        }
    }
}
