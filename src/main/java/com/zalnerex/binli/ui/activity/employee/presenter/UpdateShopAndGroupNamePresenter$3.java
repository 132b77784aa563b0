package com.zalnerex.binli.ui.activity.employee.presenter;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shop rename success handler: status 0 sends "success" to the view. Anything else shows the
 * server's detail text.
 */
class UpdateShopAndGroupNamePresenter$3 implements Consumer<ResponseBody> {
    final UpdateShopAndGroupNamePresenter presenter;

    UpdateShopAndGroupNamePresenter$3(UpdateShopAndGroupNamePresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(ResponseBody responseBody) throws IOException, JSONException {
        presenter.view.hideLoading();
        String json=responseBody.string();
        JSONObject object=new JSONObject(json);
        // A missing "status" reads as 0 and counts as success.
        int status =object.optInt("status");
        if (status==0){
            presenter.view.setNameData("success");
        }else {
            String detail=object.optString("detail");
            presenter.view.showException(detail);
        }
    }
}
