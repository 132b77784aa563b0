package com.zalnerex.binli.ui.activity.me.presenter;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

class SettingPasssWordPresenter$1
  implements Consumer<ResponseBody>
{
  final SettingPasssWordPresenter presenter;
  
  SettingPasssWordPresenter$1(SettingPasssWordPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  public void accept(ResponseBody responseBody)
    throws IOException, JSONException
  {
    // The body can be read only once; the string is kept for parsing.
    String string = responseBody.string();
    JSONObject object = new JSONObject(string);
    // A reply with no status field also counts as success.
    if (object.optInt("status") == 0)
    {
      this.presenter.view.setPasswordData("success");
    }
    else
    {
      String detail = object.optString("detail");
      this.presenter.view.showException(detail);
    }
  }
}
