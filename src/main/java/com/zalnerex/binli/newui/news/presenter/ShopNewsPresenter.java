/*
 * Presenter that asks getBannerInfo for the item named by msg and gets back a DBaseResult. It
 * shows a loading indicator before the request and hides it when a response or a failure arrives.
 * A status other than 0 passes the string form of detail to showException. Transport errors and
 * exceptions from the success consumer go to showError.
 */
package com.zalnerex.binli.newui.news.presenter;

import com.google.gson.Gson;
import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.base.DBaseResult;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.newui.news.contrat.ShopNewsContract;

import io.reactivex.functions.Consumer;

public class ShopNewsPresenter extends DBasePresenter<ShopNewsContract.View> implements ShopNewsContract.Presenter{
    @Override
    public void getShopData(String msg) {
        // Shown unconditionally here, unlike ShopNewsContentPresenter, which gates the indicator
        // on a mode argument.
        view.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getBannerInfo(msg)
                .compose(RxSchedulers.<DBaseResult>applySchedulers())
                .compose(view.<DBaseResult>bindToLife())
                .subscribe(new Consumer<DBaseResult>() {
                               @Override
                               public void accept(DBaseResult wpCirle) {
                                   view.hideLoading();
                                   if (wpCirle.status == 0) {
                                       Gson gson = new Gson();
                                   } else {
                                       // detail is converted with toString, so a non-string detail
                                       // appears in its object form.
                                       view. showException(wpCirle.detail.toString());
                                   }
                               }
                           }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Under RxJava 2, exceptions thrown in the success consumer also end here,
                        // after the indicator is hidden.
                        view.hideLoading();
                        view.showError();
                    }
                });
    }
}
