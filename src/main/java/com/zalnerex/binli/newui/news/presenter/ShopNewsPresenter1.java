/*
 * Presenter that loads a shop news message by id through getShopNews and gets back the raw
 * response body. It shows a loading indicator, reads the body as JSON and branches on the numeric
 * status field. Status 0 maps the detail object to ShopNewsBean1 for the view, and any other
 * status shows the detail text. Failures, including exceptions thrown while parsing, are logged,
 * hide the indicator and show the generic error view.
 */
package com.zalnerex.binli.newui.news.presenter;

import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.mbean.ShopNewsBean1;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.newui.news.contrat.ShopNewsContract1;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.Logger;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopNewsPresenter1 extends DBasePresenter<ShopNewsContract1.View> implements ShopNewsContract1.Presenter {
    @Override
    public void getShopData(String msgId) {
        view.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getShopNews(msgId)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .compose(view.<ResponseBody>bindToLife())
                .subscribe(new Consumer<ResponseBody>() {
                               @Override
                               public void accept(ResponseBody responseBody) throws JSONException, IOException {
                                   // The indicator is hidden before parsing, so a parse exception
                                   // thrown afterwards still leaves it cleared.
                                   view.hideLoading();
                                   // ResponseBody.string() consumes the stream, so the text is
                                   // read once and kept.
                                   String json = responseBody.string();
                                   JSONObject jsonObject = new JSONObject(json);
                                   // optInt gives 0 for a missing or non-numeric status, which
                                   // sends such a body down the success path.
                                   int status = jsonObject.optInt("status");

                                   if (status == 0) {
                                       // Only the detail member is mapped, and it must be a JSON
                                       // object for optJSONObject to return a value.
                                       ShopNewsBean1 shopNewsBean = GsonUtil.parseJsonToBean(jsonObject.optJSONObject("detail").toString(),ShopNewsBean1.class);
                                       view.setShopData(shopNewsBean);
                                   } else {
                                       // optString returns an empty string when detail is missing,
                                       // so the view may receive an empty message.
                                       view.showException(jsonObject.optString("detail"));
                                   }
                               }
                           }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The throwable is logged before the view is updated, because the view
                        // gets only a generic error.
                        Logger.e("sdifjsldf",throwable.toString());
                        view.hideLoading();
                        view.showError();
                    }
                });
    }
}
