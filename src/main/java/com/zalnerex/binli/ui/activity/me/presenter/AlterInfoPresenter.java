/*
 * Loads and saves the user's profile through MeApiService and reports each outcome to the bound
 * view. Both requests pass through the shared scheduler and the view's bindToLife transformers,
 * then subscribe a pair of static consumers that hold this presenter and read its view when a
 * reply arrives. Only the submit path shows a loading indicator, so only its two consumers hide
 * it. A reply counts as success when its status field is 0; otherwise its detail text goes to
 * showException, and a transport failure ends in showError.
 */
package com.zalnerex.binli.ui.activity.me.presenter;

import com.google.gson.Gson;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.bean.me.AlterInfoBean;
import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.ui.activity.me.contrat.AlterInfoContrat;
import com.zalnerex.binli.utils.GsonUtil;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AlterInfoPresenter extends DBasePresenter<AlterInfoContrat.View> implements AlterInfoContrat.Presenter {
    @Override
    public void getSlterInfoData(String url) {
        // A fetch failure and a parse error thrown in the success consumer both reach
        // AlterInfoErrorConsumer, because RxJava routes an exception from the onNext consumer to
        // the error consumer.
        RetrofitHelper.getInstance().getMeServer().getAlterInfo(url)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .compose(view.<ResponseBody>bindToLife())
                .subscribe(new AlterInfoSuccessConsumer(this), new AlterInfoErrorConsumer(this));

    }

    @Override
    public void getSubmitAlterInfoData(String url, String image, String real_name, String nick) {
        // Shown before subscribing; each of the two submit consumers calls hideLoading first, so
        // the indicator clears on both success and failure.
        view.showLoading();
        RetrofitHelper.getInstance().getMeServer().getSubmitAlterInfo(url,image,real_name,nick)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .compose(view.<ResponseBody>bindToLife())
                .subscribe(new SubmitAlterInfoSuccessConsumer(this), new SubmitAlterInfoErrorConsumer(this));
        
    }

    static class AlterInfoSuccessConsumer
        implements Consumer<ResponseBody>
    {
        final AlterInfoPresenter presenter;

        AlterInfoSuccessConsumer(AlterInfoPresenter presenter)
        {
            this.presenter = presenter;
        }

        public void accept(ResponseBody responseBody)
            throws IOException, JSONException
        {
            // The body can be read only once, so the same string feeds both the status check and
            // the Gson parse.
            String string = responseBody.string();
            JSONObject object = new JSONObject(string);
            // optInt yields 0 when status is missing or not numeric, so such a body also takes the
            // success branch.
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

    static class AlterInfoErrorConsumer
        implements Consumer<Throwable>
    {
        final AlterInfoPresenter presenter;

        AlterInfoErrorConsumer(AlterInfoPresenter presenter)
        {
            this.presenter = presenter;
        }

        public void accept(Throwable throwable)
        {
            this.presenter.view.showError();
        }
    }

    static class SubmitAlterInfoSuccessConsumer
        implements Consumer<ResponseBody>
    {
        final AlterInfoPresenter presenter;

        SubmitAlterInfoSuccessConsumer(AlterInfoPresenter presenter)
        {
            this.presenter = presenter;
        }

        public void accept(ResponseBody responseBody)
            throws IOException, JSONException
        {
            this.presenter.view.hideLoading();
            String string = responseBody.string();
            JSONObject object = new JSONObject(string);
            if (object.optInt("status") == 0)
            {
                Gson gson = new Gson();
                // Unlike the fetch path, only the detail object is mapped to UserInfo, not the
                // whole reply.
                UserInfo userInfo = gson.fromJson(object.optJSONObject("detail").toString(), UserInfo.class);
                this.presenter.view.setSubmitAlterInfoa(userInfo);
            }
            else
            {
                String detail = object.optString("detail");
                this.presenter.view.showException(detail);
            }
        }
    }

    static class SubmitAlterInfoErrorConsumer
        implements Consumer<Throwable>
    {
        final AlterInfoPresenter presenter;

        SubmitAlterInfoErrorConsumer(AlterInfoPresenter presenter)
        {
            this.presenter = presenter;
        }

        public void accept(Throwable throwable)
        {
            this.presenter.view.hideLoading();
            this.presenter.view.showError();
        }
    }
}
