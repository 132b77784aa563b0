package com.zalnerex.binli.ui.activity.me.presenter;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

class FeedBackPresenter$1
  implements Consumer<ResponseBody>
{
  final FeedBackPresenter presenter;
  
  FeedBackPresenter$1(FeedBackPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  public void accept(ResponseBody responseBody)
    throws IOException, JSONException
  {
    // Hidden before the reply is read, so a parse failure still clears it through the error
    // handler.
    this.presenter.view.hideLoading();
    String string = responseBody.string();
    JSONObject object = new JSONObject(string);
    // A reply with no status field also counts as success.
    if (object.optInt("status") == 0)
    {
      this.presenter.view.setFeedBackData("success");
    }
    else
    {
      String detail = object.optString("detail");
      this.presenter.view.showException(detail);
    }
  }
}
