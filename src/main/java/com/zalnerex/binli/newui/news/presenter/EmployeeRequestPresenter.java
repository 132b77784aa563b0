/*
 * Presenter for an employee request message: it loads the request details and sends a review
 * decision. Both calls show a loading indicator, hide it on response or failure, and route
 * failures to showError. The server's status field picks the branch: 0 delivers data or "success",
 * and any other value shows the server's detail string. getEmployeeRequestData parses the full
 * response into EmployeeRequestBean and gives the view only its detail member.
 * getSendEmployeeRequestData posts to a fixed address and tells the view only whether it
 * succeeded.
 */
package com.zalnerex.binli.newui.news.presenter;

import com.zalnerex.binli.bean.EmployeeRequestBean;
import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.newui.news.contrat.EmployeeRequestContract;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.Logger;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeRequestPresenter extends DBasePresenter<EmployeeRequestContract.View> implements EmployeeRequestContract.Presenter {

    @Override
    public void getEmployeeRequestData(String msgId) {
        Logger.e("dfklgjdfklgfdg","skefjhskdfjd000");

        // hideLoading is called in both consumers below, so every path that reaches a handler
        // clears this indicator.
        view.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getEmployeeRequestNews(msgId)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .compose(view.<ResponseBody>bindToLife())
                .subscribe(new Consumer<ResponseBody>() {
                               @Override
                               public void accept(ResponseBody responseBody) throws JSONException, IOException {
                                   view.hideLoading();
                                   // The body can be read only once, so the JSON text is kept in
                                   // json for both the status check and the bean mapping.
                                   String json = responseBody.string();
                                   JSONObject jsonObject = new JSONObject(json);
                                   // A missing or non-numeric status reads as 0 and is treated as
                                   // success.
                                   int status = jsonObject.optInt("status");

                                   if (status == 0) {
                                       // The whole response is mapped and the view receives
                                       // talkComBean.detail. The success path relies on the parsed
                                       // bean being non-null.
                                       EmployeeRequestBean talkComBean = GsonUtil.parseJsonToBean(json, EmployeeRequestBean.class);
                                       view.setEmployeeRequestData(talkComBean.detail);
                                   } else {
                                       String detail =jsonObject.optString("detail");

                                       // A non-zero status shows the server's detail text. If
                                       // detail is absent, optString yields an empty string.
                                       view.showException(detail);
                                   }
                               }
                           }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Exceptions thrown while parsing in the success consumer also arrive here
                        // under RxJava 2, so they show the generic error view.
                        view.hideLoading();
                        view.showError();
                    }
                });
    }

    @Override
    public void getSendEmployeeRequestData(String requestId, String evaluate, String status1) {
        Logger.e("dfklgjdfklgfdg","skefjhskdfjd111");
        // The indicator is cleared on the first line of each consumer, before any parsing.
        view.showLoading();
        // The request goes to a fixed review endpoint with evaluate and status1. evaluate is the
        // decision sent as action and status1 the request's id; the local status below is the
        // server's result code.
        RetrofitHelper.getInstance().getServer()
                .getSendEmployeeRequestNews("http://api.example/shop/api/employee/review2",evaluate,status1)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .compose(view.<ResponseBody>bindToLife())
                .subscribe(new Consumer<ResponseBody>() {
                               @Override
                               public void accept(ResponseBody responseBody) throws JSONException, IOException {
                                   view.hideLoading();
                                   String json = responseBody.string();
                                   JSONObject jsonObject = new JSONObject(json);
                                   int status = jsonObject.optInt("status");
                                   // The raw reply is logged before branching, so both outcomes
                                   // can be traced in the log.
                                   Logger.e("sdlifgjsldf",json);
                                   if (status == 0) {
                                       Logger.e("sdfljslkdf","123456");
                                       // Only the status code matters on success, and the view
                                       // gets a fixed "success" marker.
                                       view.setSendEmployeeRequestData("success");
                                   } else {
                                       String detail =jsonObject.optString("detail");
                                       // The server's rejection text is logged and then shown
                                       // through showException.
                                       Logger.e("sdofijsdf",detail);
                                       view.showException(detail);
                                   }
                               }
                           }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures here clear the loading indicator and report the error to the
                        // view.
                        view.hideLoading();
                        view.showError();
                    }
                });
    }
}
