package com.zalnerex.binli.ui.activity.me.presenter;

import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.ui.activity.me.contrat.SettingPasssWordContrat;

import okhttp3.ResponseBody;

public class SettingPasssWordPresenter extends DBasePresenter<SettingPasssWordContrat.View> implements SettingPasssWordContrat.Presenter {
    @Override
    public void getPasswordData(String url, String data) {
        // Shows no loading indicator, so neither handler for this request hides one.
        RetrofitHelper.getInstance().getMeServer().setPassword(url,data)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .compose(view.<ResponseBody>bindToLife())
                .subscribe(new SettingPasssWordPresenter$1(this), new SettingPasssWordPresenter$2(this));
    }


}
