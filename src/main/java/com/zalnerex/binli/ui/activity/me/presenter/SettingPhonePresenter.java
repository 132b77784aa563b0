package com.zalnerex.binli.ui.activity.me.presenter;

import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.ui.activity.me.contrat.SettingPhoneContrat;

import okhttp3.ResponseBody;

public class SettingPhonePresenter extends DBasePresenter<SettingPhoneContrat.View> implements SettingPhoneContrat.Presenter {
    @Override
    public void getShoutData(String url, String data,String type) {
        // data goes out as the phone form field. No loading indicator is shown for either call.
        RetrofitHelper.getInstance().getMeServer().getShout(url,data,type)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .compose(view.<ResponseBody>bindToLife())
                .subscribe(new SettingPhonePresenter$1(this), new SettingPhonePresenter$2(this));
        
    }

    @Override
    public void getSubmitPhoneData(String url, String phone, String code) {
        // Result goes to setSubmitPhoneData on status 0, otherwise to showException.
        RetrofitHelper.getInstance().getMeServer().getSubmitPhone(url,phone,code)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .compose(view.<ResponseBody>bindToLife())
                .subscribe(new SettingPhonePresenter$3(this), new SettingPhonePresenter$4(this));
    }
}
