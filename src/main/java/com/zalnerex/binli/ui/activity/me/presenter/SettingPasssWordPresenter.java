/*
 * Sends a new password as the password form field and reports the result to the view. The request
 * goes through the shared scheduler and bindToLife transformers. On a reply, the success consumer
 * reads the body once, then passes the fixed string success when status is 0, or the detail text
 * to showException otherwise. Network failures and exceptions thrown while parsing both end in
 * showError. No loading indicator is shown or hidden on this path.
 */
package com.zalnerex.binli.ui.activity.me.presenter;

import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.ui.activity.me.contrat.SettingPasssWordContrat;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPasssWordPresenter extends DBasePresenter<SettingPasssWordContrat.View> implements SettingPasssWordContrat.Presenter {
    @Override
    public void getPasswordData(String url, String data) {
        RetrofitHelper.getInstance().getMeServer().setPassword(url,data)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .compose(view.<ResponseBody>bindToLife())
                .subscribe(new PasswordSuccessConsumer(this), new PasswordErrorConsumer(this));
    }

    static class PasswordSuccessConsumer
        implements Consumer<ResponseBody>
    {
        final SettingPasssWordPresenter presenter;

        PasswordSuccessConsumer(SettingPasssWordPresenter presenter)
        {
            this.presenter = presenter;
        }

        public void accept(ResponseBody responseBody)
            throws IOException, JSONException
        {
            String string = responseBody.string();
            JSONObject object = new JSONObject(string);
            // A reply that lacks status reads as 0 through optInt and counts as success.
            if (object.optInt("status") == 0)
            {
                this.presenter.view.setPasswordData("success");
            }
            else
            {
                String detail = object.optString("detail");
                this.presenter.view.showException(detail);
            }
        }
    }

    static class PasswordErrorConsumer
        implements Consumer<Throwable>
    {
        final SettingPasssWordPresenter presenter;

        PasswordErrorConsumer(SettingPasssWordPresenter presenter)
        {
            this.presenter = presenter;
        }

        /**
         * The throwable is not inspected; every failure produces the same showError call.
         */
        public void accept(Throwable throwable)
        {
            this.presenter.view.showError();
        }
    }
}
