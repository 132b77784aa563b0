package com.zalnerex.binli.ui.activity.employee.presenter;

import com.zalnerex.binli.bean.GroupDetailBean;
import com.zalnerex.binli.utils.GsonUtil;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success handler: parses the body and branches on its "status" field.
 */
class EmployeeManagerGroupManagerPresenter$1 implements Consumer<ResponseBody> {
    final EmployeeManagerGroupManagerPresenter presenter;

    EmployeeManagerGroupManagerPresenter$1(EmployeeManagerGroupManagerPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(ResponseBody responseBody) throws IOException, JSONException {
        presenter.view.hideLoading();
        // The body can be read only once, so the same string feeds both JSONObject and Gson.
        String json=responseBody.string();
        JSONObject object=new JSONObject(json);
        // optInt returns 0 when "status" is missing, so such a body is treated as success.
        int status=object.optInt("status");
        if (status==0){
            GroupDetailBean bean= GsonUtil.parseJsonToBean(json,GroupDetailBean.class);
            presenter.view.setGroupEmployeeData(bean);
        }else {
            String detail=object.optString("detail");
            presenter.view.showException(detail);
        }
    }
}
