package com.zalnerex.binli.ui.activity.me.presenter;

import com.zalnerex.binli.utils.Logger;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

class SettingPhonePresenter$3
  implements Consumer<ResponseBody>
{
  final SettingPhonePresenter presenter;
  
  SettingPhonePresenter$3(SettingPhonePresenter presenter)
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
      this.presenter.view.setSubmitPhoneData("success");
    }
    else
    {
      String detail = object.optString("detail");
      // The detail is logged as well as shown.
      Logger.e("sdofjsdfds", detail);
      this.presenter.view.showException(detail);
    }
  }
}
