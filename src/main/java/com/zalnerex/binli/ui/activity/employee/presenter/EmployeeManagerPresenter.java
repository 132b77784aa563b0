/*
 * Fetches all groups with their employees and passes the parsed result to the view.
 * getEmployeeData shows loading and subscribes with the shared schedulers and the view's lifecycle
 * binding. The success consumer checks the response status and either delivers an
 * AllGroupAndEmployeeBean or shows the server's detail message, while transport and parse failures
 * end in the generic error.
 */
package com.zalnerex.binli.ui.activity.employee.presenter;

import com.google.gson.Gson;
import com.zalnerex.binli.bean.AllGroupAndEmployeeBean;
import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.ui.activity.employee.contrat.EmployeeManageContract;
import com.zalnerex.binli.utils.Logger;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeManagerPresenter extends DBasePresenter<EmployeeManageContract.View> implements EmployeeManageContract.Presenter {
	@Override
	public void getEmployeeData(String httpHost) {
		// Paired with the hideLoading call that opens both consumers.
		view.showLoading();
		// A parse exception thrown in EmployeeSuccessConsumer reaches EmployeeErrorConsumer through
		// RxJava's error path.
		RetrofitHelper.getInstance().getEmployeeServer().getEmployeeInfo(httpHost)
				.compose(RxSchedulers.<ResponseBody>applySchedulers())
				.compose(view.<ResponseBody>bindToLife())
				.subscribe(new EmployeeSuccessConsumer(this), new EmployeeErrorConsumer(this));
	}

	/**
	 * Holds the presenter so the consumer can reach its view; being static, it carries no outer
	 * reference beyond this field.
	 */
	static class EmployeeSuccessConsumer implements Consumer<ResponseBody> {
		final EmployeeManagerPresenter presenter;

		EmployeeSuccessConsumer(EmployeeManagerPresenter presenter) {
			this.presenter = presenter;
		}
		@Override
		public void accept(ResponseBody responseBody) throws IOException, JSONException {
			Logger.e("sdklfsdklf","sdkfhsdkf");
			presenter.view.hideLoading();
			String json=responseBody.string();
			JSONObject object=new JSONObject(json);
			// A missing or non-numeric status reads as 0 through optInt, so the body is then
			// parsed with Gson as a success.
			int status=object.optInt("status");
			if (status==0){
				AllGroupAndEmployeeBean bean=new Gson().fromJson(json, AllGroupAndEmployeeBean.class);
				presenter.view.setEmployeeData(bean);
			}else {
				String detail=object.optString("detail");
				presenter.view.showException(detail);
			}
		}
	}

	/**
	 * Runs on request failure, or when EmployeeSuccessConsumer throws while parsing. It hides loading
	 * first.
	 */
	static class EmployeeErrorConsumer implements Consumer<Throwable> {
		final EmployeeManagerPresenter presenter;

		EmployeeErrorConsumer(EmployeeManagerPresenter presenter) {
			this.presenter = presenter;
		}
		@Override
		public void accept(Throwable throwable) {
			presenter.view.hideLoading();
			presenter.view.showError();
		}
	}
}
