/*
 * Loads one group's member detail and hands it to the view. getGroupEmployeeData shows loading,
 * requests the URL, applies the shared schedulers and the view's lifecycle binding, then hands the
 * body to the success consumer or any failure to the error consumer. Both consumers hide loading
 * before anything else, so the indicator clears on every outcome that reaches them.
 */
package com.zalnerex.binli.ui.activity.employee.presenter;

import com.zalnerex.binli.bean.GroupDetailBean;
import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.ui.activity.employee.contrat.EmployeeManageGroupManagerContract;
import com.zalnerex.binli.utils.GsonUtil;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeManagerGroupManagerPresenter extends DBasePresenter<EmployeeManageGroupManagerContract.View> implements EmployeeManageGroupManagerContract.Presenter{
	@Override
	public void getGroupEmployeeData(String url) {
		// Must run before subscribing; it is balanced by hideLoading in whichever consumer runs.
		view.showLoading();
		// In RxJava, an exception thrown inside the success handler is passed on to the error
		// handler (GroupEmployeeErrorConsumer).
		RetrofitHelper.getInstance().getEmployeeServer().getGroupEmployeeInfo(url)
				.compose(RxSchedulers.<ResponseBody>applySchedulers())
				.compose(view.<ResponseBody>bindToLife())
				.subscribe(new GroupEmployeeSuccessConsumer(this), new GroupEmployeeErrorConsumer(this));
	}

	static class GroupEmployeeSuccessConsumer implements Consumer<ResponseBody> {
		final EmployeeManagerGroupManagerPresenter presenter;

		GroupEmployeeSuccessConsumer(EmployeeManagerGroupManagerPresenter presenter) {
			this.presenter = presenter;
		}
		@Override
		public void accept(ResponseBody responseBody) throws IOException, JSONException {
			presenter.view.hideLoading();
			// string() reads the whole body once; the same text feeds both the status check and
			// the bean parse.
			String json=responseBody.string();
			JSONObject object=new JSONObject(json);
			// optInt yields 0 when "status" is absent or not a number, so a body without a status
			// field is treated as success and parsed as GroupDetailBean.
			int status=object.optInt("status");
			if (status==0){
				GroupDetailBean bean= GsonUtil.parseJsonToBean(json,GroupDetailBean.class);
				presenter.view.setGroupEmployeeData(bean);
			}else {
				// Any nonzero status passes the server's "detail" text to showException instead of
				// delivering data.
				String detail=object.optString("detail");
				presenter.view.showException(detail);
			}
		}
	}

	/**
	 * Handles request failures and parse exceptions from GroupEmployeeSuccessConsumer. It hides
	 * loading, then shows the generic error.
	 */
	static class GroupEmployeeErrorConsumer implements Consumer<Throwable> {
		final EmployeeManagerGroupManagerPresenter presenter;

		GroupEmployeeErrorConsumer(EmployeeManagerGroupManagerPresenter presenter) {
			this.presenter = presenter;
		}
		@Override
		public void accept(Throwable throwable) {
			presenter.view.hideLoading();
			presenter.view.showError();
		}
	}
}
