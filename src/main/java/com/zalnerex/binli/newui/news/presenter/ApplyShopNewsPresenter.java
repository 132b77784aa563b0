/*
 * Presenter for an apply-shop message screen. It makes three server calls and hands each result to
 * the view held by DBasePresenter. Each call is sent through RxSchedulers.applySchedulers and the
 * view's bindToLife transformer. The first handler reads the raw body as JSON and checks a numeric
 * status field, where 0 means success. On success the view gets a bean or a marker string, and on
 * any other status the view gets the server's detail text through showException. Only
 * getApplyShopNewsData drives the loading indicator; the other two calls report failures as a
 * fixed message instead of showError.
 */
package com.zalnerex.binli.newui.news.presenter;

import com.google.gson.Gson;
import com.zalnerex.binli.bean.ReplyTotalBean;
import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.mbean.ApplyShopNewsBean;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.newui.news.contrat.ApplyShopNewsContract;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.Logger;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyShopNewsPresenter extends DBasePresenter<ApplyShopNewsContract.View> implements ApplyShopNewsContract.Presenter {

    @Override
    public void getApplyShopNewsData(String msgId) {
        // The loading indicator shown here is hidden in both the success consumer and the error
        // consumer, so the view is never left in a loading state.
        view.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getApplySHopNewsNews(msgId)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .compose(view.<ResponseBody>bindToLife())
                .subscribe(new Consumer<ResponseBody>() {
                               // Under RxJava 2, a JSONException or IOException thrown from this
                               // consumer is passed to the Throwable consumer below. A malformed
                               // body therefore ends in showError.
                               @Override
                               public void accept(ResponseBody responseBody) throws JSONException, IOException {
                                   view.hideLoading();
                                   // OkHttp's ResponseBody.string() consumes the stream, so the
                                   // body is read once into json and reused from there.
                                   String json = responseBody.string();
                                   JSONObject jsonObject = new JSONObject(json);
                                   // optInt returns 0 when status is absent or not a number, so
                                   // such a body takes the success branch.
                                   int status = jsonObject.optInt("status");

                                   if (status == 0) {
                                       Gson gson = new Gson();
                                       // The detail value must be a JSON object here. Only that
                                       // object is mapped to ApplyShopNewsBean, while
                                       // getPlanOrTotalId maps the whole response.
                                       JSONObject jsonObject1 = jsonObject.optJSONObject("detail");
                                       String mmm = jsonObject1.toString();
                                       ApplyShopNewsBean talkComBean = gson.fromJson(mmm,ApplyShopNewsBean.class);
                                       view.setApplyShopNewsData(talkComBean);
                                   } else {
                                       String detail = jsonObject.optString("detail");
                                       view.showException(detail);
                                   }
                               }
                           }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Transport errors and parse errors from the consumer above are logged
                        // before the loading indicator is hidden.
                        Logger.e("sdflijdsfj",throwable.toString());
                        view.hideLoading();
                        view.showError();
                    }
                });
    }

    @Override
    public void getPlanOrTotalId(String mId,String mType, String mWhere) {
        // No loading indicator is shown for this lookup. All three arguments are passed through to
        // getReportOrTotalId unchanged.
        RetrofitHelper.getInstance().getServer()
                .getReportOrTotalId(mId,mType,mWhere)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .compose(view.<ResponseBody>bindToLife())
                .subscribe(new Consumer<ResponseBody>() {
                               @Override
                               public void accept(ResponseBody responseBody) throws JSONException, IOException {
                                   Logger.e("sdfljdslkfd","123345");
                                   String json = responseBody.string();
                                   JSONObject jsonObject = new JSONObject(json);
                                   int status = jsonObject.optInt("status");
                                   if (status == 0) {
                                       // The full response text, including status and detail, is
                                       // parsed into ReplyTotalBean rather than just the detail
                                       // object.
                                       ReplyTotalBean talkComBean = GsonUtil.parseJsonToBean(json, ReplyTotalBean.class);
                                       view.setPlanOrTotalId(talkComBean);
                                   } else {
                                       String detail =jsonObject.optString("detail");
                                       view.showException(detail);
                                   }
                               }
                           }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network failures and exceptions thrown by the success consumer both end
                        // here and reach the view as the same fixed message.
                        view.showException("简析错误");
                    }
                });
    }

    @Override
    public void getIsRead(String messageId, String type) {

        // Marks a message as read. The view receives the literal "success" rather than any data
        // from the body.
        RetrofitHelper.getInstance().getServer()
                .getIsRead(messageId,type)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .compose(view.<ResponseBody>bindToLife())
                .subscribe(new Consumer<ResponseBody>() {
                               @Override
                               public void accept(ResponseBody responseBody) throws JSONException, IOException {
                                   String json = responseBody.string();
                                   JSONObject jsonObject = new JSONObject(json);
                                   int status = jsonObject.optInt("status");
                                   if (status == 0) {
                                       // Fields other than status are ignored on success.
                                       view.setIsRead("success");
                                   } else {
                                       String detail =jsonObject.optString("detail");

                                       view.showException(detail);
                                   }
                               }
                           }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.e("sdkfkdf",throwable.toString());
                        // The throwable is logged, but the view sees only the fixed message, as in
                        // getPlanOrTotalId.
                        view.showException("简析错误");
                    }
                });
    }
}
