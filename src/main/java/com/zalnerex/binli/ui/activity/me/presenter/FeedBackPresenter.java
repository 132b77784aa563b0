package com.zalnerex.binli.ui.activity.me.presenter;

import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.ui.activity.me.contrat.FeedBackContrat;

import okhttp3.ResponseBody;

public class FeedBackPresenter extends DBasePresenter<FeedBackContrat.View> implements FeedBackContrat.Presenter {

    @Override
    public void getFeedBackData(String url, String data) {
        // Paired with hideLoading in both handlers for this request.
        view.showLoading();
        RetrofitHelper.getInstance().getMeServer().getFeedBack(url,data)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .compose(view.<ResponseBody>bindToLife())
                .subscribe(new FeedBackPresenter$1(this), new FeedBackPresenter$2(this));
    }
}
