package com.zalnerex.binli.ui.activity.employee.presenter;

import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.ui.activity.employee.contrat.UpdateShopAndGroupNameContract;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

/**
 * Posts a rename for either a group or the shop, chosen by updateType.
 */
public class UpdateShopAndGroupNamePresenter extends DBasePresenter<UpdateShopAndGroupNameContract.View> implements UpdateShopAndGroupNameContract.Presenter{
	@Override
	public void getNameData(String url, String name, String updateType) {
		view.showLoading();
		Observable<ResponseBody> observable;
		Consumer<ResponseBody> consumer;
		Consumer<Throwable> errorConsumer;
		// Only the exact string "group_name" picks the group endpoint. Null or any other value
		// posts a shop title instead.
		if ("group_name".equals(updateType)){
			observable=RetrofitHelper.getInstance().getEmployeeServer().getGroupName(url,name);
			// The handler pairs behave identically, so success always reports "success" to the
			// view.
			consumer=new UpdateShopAndGroupNamePresenter$1(this);
			errorConsumer=new UpdateShopAndGroupNamePresenter$2(this);
		}else {
			observable=RetrofitHelper.getInstance().getEmployeeServer().getShopName(url,name);
			consumer=new UpdateShopAndGroupNamePresenter$3(this);
			errorConsumer=new UpdateShopAndGroupNamePresenter$4(this);
		}
		// Both branches share the same scheduling and lifecycle binding.
		observable.compose(RxSchedulers.<ResponseBody>applySchedulers())
		.compose(view.<ResponseBody>bindToLife())
		.subscribe(consumer, errorConsumer);
	}
}
