/*
 * Drives the phone-change flow with two independent requests: getShoutData posts a phone and a
 * type, and getSubmitPhoneData posts the phone with a code. Each request has its own pair of
 * success and error consumers, which hold this presenter and call its view once a reply arrives. A
 * status of 0 sends the fixed string success to setShoutData or setSubmitPhoneData; any other
 * status sends the detail text to showException, and failures or malformed bodies call showError.
 * Neither request touches a loading indicator, and the presenter keeps no state between the two
 * calls.
 */
package com.zalnerex.binli.ui.activity.me.presenter;

import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.ui.activity.me.contrat.SettingPhoneContrat;
import com.zalnerex.binli.utils.Logger;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPhonePresenter extends DBasePresenter<SettingPhoneContrat.View> implements SettingPhoneContrat.Presenter {
    @Override
    public void getShoutData(String url, String data,String type) {
        // The data argument is sent as the phone form field and type as the type field.
        RetrofitHelper.getInstance().getMeServer().getShout(url,data,type)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .compose(view.<ResponseBody>bindToLife())
                .subscribe(new ShoutSuccessConsumer(this), new ShoutErrorConsumer(this));
        
    }

    @Override
    public void getSubmitPhoneData(String url, String phone, String code) {
        // Runs independently of getShoutData; nothing here checks that a shout request ran or
        // succeeded first.
        RetrofitHelper.getInstance().getMeServer().getSubmitPhone(url,phone,code)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .compose(view.<ResponseBody>bindToLife())
                .subscribe(new SubmitPhoneSuccessConsumer(this), new SubmitPhoneErrorConsumer(this));
    }

    static class ShoutSuccessConsumer
        implements Consumer<ResponseBody>
    {
        final SettingPhonePresenter presenter;

        ShoutSuccessConsumer(SettingPhonePresenter presenter)
        {
            this.presenter = presenter;
        }

        public void accept(ResponseBody responseBody)
            throws IOException, JSONException
        {
            String string = responseBody.string();
            JSONObject object = new JSONObject(string);
            // optInt treats a missing or non-numeric status as 0, so such a reply is reported as
            // success.
            if (object.optInt("status") == 0)
            {
                this.presenter.view.setShoutData("success");
            }
            else
            {
                String detail = object.optString("detail");
                this.presenter.view.showException(detail);
            }
        }
    }

    static class ShoutErrorConsumer
        implements Consumer<Throwable>
    {
        final SettingPhonePresenter presenter;

        ShoutErrorConsumer(SettingPhonePresenter presenter)
        {
            this.presenter = presenter;
        }

        public void accept(Throwable throwable)
        {
            this.presenter.view.showError();
        }
    }

    static class SubmitPhoneSuccessConsumer
        implements Consumer<ResponseBody>
    {
        final SettingPhonePresenter presenter;

        SubmitPhoneSuccessConsumer(SettingPhonePresenter presenter)
        {
            this.presenter = presenter;
        }

        public void accept(ResponseBody responseBody)
            throws IOException, JSONException
        {
            String string = responseBody.string();
            JSONObject object = new JSONObject(string);
            if (object.optInt("status") == 0)
            {
                this.presenter.view.setSubmitPhoneData("success");
            }
            else
            {
                String detail = object.optString("detail");
                // Logs the server's detail before handing it to the view; this is the only failure
                // branch in the class that logs.
                Logger.e("sdofjsdfds", detail);
                this.presenter.view.showException(detail);
            }
        }
    }

    static class SubmitPhoneErrorConsumer
        implements Consumer<Throwable>
    {
        final SettingPhonePresenter presenter;

        SubmitPhoneErrorConsumer(SettingPhonePresenter presenter)
        {
            this.presenter = presenter;
        }

        public void accept(Throwable throwable)
        {
            // Both error consumers in this class ignore the throwable and show the same generic
            // error.
            this.presenter.view.showError();
        }
    }
}
