package com.zalnerex.binli.ui.activity.employee.presenter;

import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.ui.activity.employee.contrat.EmployeeManageGroupManagerContract;

import okhttp3.ResponseBody;

public class EmployeeManagerGroupManagerPresenter extends DBasePresenter<EmployeeManageGroupManagerContract.View> implements EmployeeManageGroupManagerContract.Presenter{
	@Override
	public void getGroupEmployeeData(String url) {
		// Loading is shown first. Both result handlers hide it, so every outcome ends with
		// hideLoading.
		view.showLoading();
		// In RxJava, an exception thrown inside the success handler is passed on to the error
		// handler ($2).
		RetrofitHelper.getInstance().getEmployeeServer().getGroupEmployeeInfo(url)
				.compose(RxSchedulers.<ResponseBody>applySchedulers())
				.compose(view.<ResponseBody>bindToLife())
				.subscribe(new EmployeeManagerGroupManagerPresenter$1(this), new EmployeeManagerGroupManagerPresenter$2(this));
	}
}
