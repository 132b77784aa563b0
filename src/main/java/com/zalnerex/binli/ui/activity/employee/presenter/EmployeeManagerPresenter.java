package com.zalnerex.binli.ui.activity.employee.presenter;

import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.ui.activity.employee.contrat.EmployeeManageContract;

import okhttp3.ResponseBody;

/**
 * Loads every group together with its employees for the management screen.
 */
public class EmployeeManagerPresenter extends DBasePresenter<EmployeeManageContract.View> implements EmployeeManageContract.Presenter {
	@Override
	public void getEmployeeData(String httpHost) {
		// Shown before subscribing. Both handlers hide it.
		view.showLoading();
		// A parse exception thrown in $1 reaches $2 through RxJava's error path.
		RetrofitHelper.getInstance().getEmployeeServer().getEmployeeInfo(httpHost)
				.compose(RxSchedulers.<ResponseBody>applySchedulers())
				.compose(view.<ResponseBody>bindToLife())
				.subscribe(new EmployeeManagerPresenter$1(this), new EmployeeManagerPresenter$2(this));
	}
}
