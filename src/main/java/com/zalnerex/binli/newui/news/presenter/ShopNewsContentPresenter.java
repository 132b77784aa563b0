/*
 * Presenter that loads one shop news item by passing imgUrl to getBannerInfo, which yields a
 * DBaseResult. The mode argument decides whether a loading indicator is shown. Only "create" shows
 * it, and the same check gates every hideLoading so the two stay paired. On status 0 the untyped
 * detail is converted into a ShopNewsContentBean for the view. Otherwise the detail's string form
 * is shown as an error, and transport failures call showError.
 */
package com.zalnerex.binli.newui.news.presenter;

import com.google.gson.Gson;
import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.base.DBaseResult;
import com.zalnerex.binli.newui.mbean.ShopNewsContentBean;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.newui.news.contrat.ShopNewsContentContract;

import io.reactivex.functions.Consumer;

public class ShopNewsContentPresenter extends DBasePresenter<ShopNewsContentContract.View> implements ShopNewsContentContract.Presenter {
    @Override
    public void getShopData(String imgUrl, String mode) {
        // "create".equals(mode) is null-safe, so a null or other mode skips the indicator without
        // an exception.
        if ("create".equals(mode))
        view.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getBannerInfo(imgUrl)
                .compose(RxSchedulers.<DBaseResult>applySchedulers())
                .compose(view.<DBaseResult>bindToLife())
                .subscribe(new Consumer<DBaseResult>() {
                               @Override
                               public void accept(DBaseResult wpCirle) {
                                   if ("create".equals(mode))
                                       view.hideLoading();
                                   if (wpCirle.status == 0) {
                                       Gson gson = new Gson();
                                       // detail is turned back into JSON and parsed again, so Gson
                                       // maps whatever generic value DBaseResult holds onto the
                                       // typed ShopNewsContentBean.
                                       ShopNewsContentBean shopDetailBean = gson.fromJson(gson.toJson(wpCirle.detail), ShopNewsContentBean.class);
                                       view.setShopData(shopDetailBean);
                                   } else {
                                       // The error text is whatever detail's toString yields, for
                                       // example the plain message when the server sends a string.
                                       view.showException(wpCirle.detail.toString());
                                   }
                               }
                           }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The mode check matches the one in getShopData, so hideLoading is called
                        // only when showLoading was.
                        if ("create".equals(mode))
                            view.hideLoading();
                        view.showError();
                    }
                });
    }
}
