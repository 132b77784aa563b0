package com.zalnerex.binli.ui.activity.me.presenter;

import com.google.gson.Gson;
import com.zalnerex.binli.bean.UserInfo;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

class AlterInfoPresenter$3
  implements Consumer<ResponseBody>
{
  final AlterInfoPresenter presenter;
  
  AlterInfoPresenter$3(AlterInfoPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  public void accept(ResponseBody responseBody)
    throws IOException, JSONException
  {
    // Hidden first, so the indicator goes away on both the success and the failure branch.
    this.presenter.view.hideLoading();
    String string = responseBody.string();
    JSONObject object = new JSONObject(string);
    if (object.optInt("status") == 0)
    {
      Gson gson = new Gson();
      // The user is built from the detail object alone, not from the whole reply.
      UserInfo userInfo = gson.fromJson(object.optJSONObject("detail").toString(), UserInfo.class);
      this.presenter.view.setSubmitAlterInfoa(userInfo);
    }
    else
    {
      // On failure, detail is read as plain text, not as an object.
      String detail = object.optString("detail");
      this.presenter.view.showException(detail);
    }
  }
}
