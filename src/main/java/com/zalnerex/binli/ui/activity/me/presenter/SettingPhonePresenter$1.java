package com.zalnerex.binli.ui.activity.me.presenter;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

class SettingPhonePresenter$1
  implements Consumer<ResponseBody>
{
  final SettingPhonePresenter presenter;
  
  SettingPhonePresenter$1(SettingPhonePresenter presenter)
  {
    this.presenter = presenter;
  }
  
  public void accept(ResponseBody responseBody)
    throws IOException, JSONException
  {
    String string = responseBody.string();
    JSONObject object = new JSONObject(string);
    // A reply with no status field also counts as success.
    if (object.optInt("status") == 0)
    {
      this.presenter.view.setShoutData("success");
    }
    else
    {
      String detail = object.optString("detail");
      this.presenter.view.showException(detail);
    }
  }
}
