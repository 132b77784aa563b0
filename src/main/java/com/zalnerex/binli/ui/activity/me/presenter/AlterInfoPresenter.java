package com.zalnerex.binli.ui.activity.me.presenter;

import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.ui.activity.me.contrat.AlterInfoContrat;

import okhttp3.ResponseBody;

public class AlterInfoPresenter extends DBasePresenter<AlterInfoContrat.View> implements AlterInfoContrat.Presenter {
    @Override
    public void getSlterInfoData(String url) {
        // Shows no loading indicator, so neither handler for this request hides one.
        RetrofitHelper.getInstance().getMeServer().getAlterInfo(url)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .compose(view.<ResponseBody>bindToLife())
                .subscribe(new AlterInfoPresenter$1(this), new AlterInfoPresenter$2(this));

    }

    @Override
    public void getSubmitAlterInfoData(String url, String image, String real_name, String nick) {
        // Shown before the request goes out. Both handlers hide it, and that includes a reply that
        // fails to parse, since RxJava sends a throwing success handler's exception on to the
        // error handler.
        view.showLoading();
        RetrofitHelper.getInstance().getMeServer().getSubmitAlterInfo(url,image,real_name,nick)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .compose(view.<ResponseBody>bindToLife())
                .subscribe(new AlterInfoPresenter$3(this), new AlterInfoPresenter$4(this));
        
    }
}
