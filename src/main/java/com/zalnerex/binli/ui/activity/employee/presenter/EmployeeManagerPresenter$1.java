package com.zalnerex.binli.ui.activity.employee.presenter;

import com.google.gson.Gson;
import com.zalnerex.binli.bean.AllGroupAndEmployeeBean;
import com.zalnerex.binli.utils.Logger;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success handler: status 0 maps the whole body to AllGroupAndEmployeeBean. Any other status shows
 * the server's detail text.
 */
class EmployeeManagerPresenter$1 implements Consumer<ResponseBody> {
    final EmployeeManagerPresenter presenter;

    EmployeeManagerPresenter$1(EmployeeManagerPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(ResponseBody responseBody) throws IOException, JSONException {
        Logger.e("sdklfsdklf","sdkfhsdkf");
        presenter.view.hideLoading();
        // The body can be read only once, so the string is kept for both parses.
        String json=responseBody.string();
        JSONObject object=new JSONObject(json);
        // A missing "status" reads as 0 and counts as success.
        int status=object.optInt("status");
        if (status==0){
            AllGroupAndEmployeeBean bean=new Gson().fromJson(json, AllGroupAndEmployeeBean.class);
            presenter.view.setEmployeeData(bean);
        }else {
            String detail=object.optString("detail");
            presenter.view.showException(detail);
        }
    }
}
