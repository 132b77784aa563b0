package com.zalnerex.binli.ui.activity.me.presenter;

import com.zalnerex.binli.bean.me.AlterInfoBean;
import com.zalnerex.binli.utils.GsonUtil;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status 0 hands the parsed detail to the view; any other status shows the reply's detail text.
 */
class AlterInfoPresenter$1
  implements Consumer<ResponseBody>
{
  final AlterInfoPresenter presenter;
  
  AlterInfoPresenter$1(AlterInfoPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  public void accept(ResponseBody responseBody)
    throws IOException, JSONException
  {
    // The body can be read only once, so this one string feeds both the status check and the bean
    // parse.
    String string = responseBody.string();
    JSONObject object = new JSONObject(string);
    // A reply with no status field also reads as 0 and takes this branch.
    if (object.optInt("status") == 0)
    {
      AlterInfoBean bean = GsonUtil.parseJsonToBean(string, AlterInfoBean.class);
      this.presenter.view.setSlterInfoData(bean.detail);
    }
    else
    {
      String detail = object.optString("detail");
      this.presenter.view.showException(detail);
    }
  }
}
