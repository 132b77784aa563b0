/*
 * Posts the user's feedback text as the content form field and tells the view whether the server
 * accepted it. A loading indicator is shown before the request and hidden by whichever consumer
 * runs. A status of 0 yields the fixed string success, any other status passes the reply's detail
 * text to showException, and a failed request or an unreadable body ends in showError.
 */
package com.zalnerex.binli.ui.activity.me.presenter;

import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.ui.activity.me.contrat.FeedBackContrat;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackPresenter extends DBasePresenter<FeedBackContrat.View> implements FeedBackContrat.Presenter {

    @Override
    public void getFeedBackData(String url, String data) {
        view.showLoading();
        RetrofitHelper.getInstance().getMeServer().getFeedBack(url,data)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .compose(view.<ResponseBody>bindToLife())
                .subscribe(new FeedBackSuccessConsumer(this), new FeedBackErrorConsumer(this));
    }

    static class FeedBackSuccessConsumer
        implements Consumer<ResponseBody>
    {
        final FeedBackPresenter presenter;

        FeedBackSuccessConsumer(FeedBackPresenter presenter)
        {
            this.presenter = presenter;
        }

        public void accept(ResponseBody responseBody)
            throws IOException, JSONException
        {
            // Hidden before parsing, so the indicator is already cleared if a JSONException is
            // thrown below and the error consumer runs.
            this.presenter.view.hideLoading();
            String string = responseBody.string();
            JSONObject object = new JSONObject(string);
            // For example, a reply of {"status":1,"detail":"..."} goes to showException with that
            // detail, while {"status":0} calls setFeedBackData.
            if (object.optInt("status") == 0)
            {
                this.presenter.view.setFeedBackData("success");
            }
            else
            {
                String detail = object.optString("detail");
                this.presenter.view.showException(detail);
            }
        }
    }

    static class FeedBackErrorConsumer
        implements Consumer<Throwable>
    {
        final FeedBackPresenter presenter;

        FeedBackErrorConsumer(FeedBackPresenter presenter)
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
