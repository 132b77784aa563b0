/*
 * Sends a renamed group or shop title to the server and reports the outcome. getNameData picks the
 * endpoint and a matching consumer pair from updateType, then subscribes through the shared
 * schedulers and the view's lifecycle binding. Success consumers only check the response status
 * and pass a fixed "success" string to setNameData, or the server's detail message to
 * showException; error consumers hide loading and show the generic error.
 */
package com.zalnerex.binli.ui.activity.employee.presenter;

import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.newui.net.RetrofitHelper;
import com.zalnerex.binli.newui.net.RxSchedulers;
import com.zalnerex.binli.ui.activity.employee.contrat.UpdateShopAndGroupNameContract;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateShopAndGroupNamePresenter extends DBasePresenter<UpdateShopAndGroupNameContract.View> implements UpdateShopAndGroupNameContract.Presenter{
	@Override
	public void getNameData(String url, String name, String updateType) {
		// Shown before the request is built; each consumer below hides it.
		view.showLoading();
		Observable<ResponseBody> observable;
		Consumer<ResponseBody> consumer;
		Consumer<Throwable> errorConsumer;
		// Only the exact "group_name" value posts to the group endpoint; any other updateType,
		// null included, posts the name as the shop title, so "shop" or null both reach
		// getShopName.
		if ("group_name".equals(updateType)){
			observable=RetrofitHelper.getInstance().getEmployeeServer().getGroupName(url,name);
			consumer=new GroupNameSuccessConsumer(this);
			errorConsumer=new GroupNameErrorConsumer(this);
		}else {
			observable=RetrofitHelper.getInstance().getEmployeeServer().getShopName(url,name);
			consumer=new ShopNameSuccessConsumer(this);
			errorConsumer=new ShopNameErrorConsumer(this);
		}
		// Subscribing starts the request, and the lifecycle binding ties the stream to the view.
		observable.compose(RxSchedulers.<ResponseBody>applySchedulers())
		.compose(view.<ResponseBody>bindToLife())
		.subscribe(consumer, errorConsumer);
	}

	static class GroupNameSuccessConsumer implements Consumer<ResponseBody> {
		final UpdateShopAndGroupNamePresenter presenter;

		GroupNameSuccessConsumer(UpdateShopAndGroupNamePresenter presenter) {
			this.presenter = presenter;
		}
		@Override
		public void accept(ResponseBody responseBody) throws IOException, JSONException {
			presenter.view.hideLoading();
			String json=responseBody.string();
			JSONObject object=new JSONObject(json);
			// optInt gives 0 when status is missing, which counts as success here; no other body
			// field is read on success.
			int status =object.optInt("status");
			if (status==0){
				// The view receives the literal "success" rather than the new name.
				presenter.view.setNameData("success");
			}else {
				String detail=object.optString("detail");
				presenter.view.showException(detail);
			}
		}
	}

	/**
	 * Group rename failure, including parse errors thrown in GroupNameSuccessConsumer: hides loading,
	 * then shows the generic error.
	 */
	static class GroupNameErrorConsumer implements Consumer<Throwable> {
		final UpdateShopAndGroupNamePresenter presenter;

		GroupNameErrorConsumer(UpdateShopAndGroupNamePresenter presenter) {
			this.presenter = presenter;
		}
		@Override
		public void accept(Throwable throwable) {
			presenter.view.hideLoading();
			presenter.view.showError();
		}
	}

	static class ShopNameSuccessConsumer implements Consumer<ResponseBody> {
		final UpdateShopAndGroupNamePresenter presenter;

		ShopNameSuccessConsumer(UpdateShopAndGroupNamePresenter presenter) {
			this.presenter = presenter;
		}
		@Override
		public void accept(ResponseBody responseBody) throws IOException, JSONException {
			presenter.view.hideLoading();
			String json=responseBody.string();
			JSONObject object=new JSONObject(json);
			// Same status handling as the group case; only the endpoint that produced the response
			// differs.
			int status =object.optInt("status");
			if (status==0){
				presenter.view.setNameData("success");
			}else {
				String detail=object.optString("detail");
				presenter.view.showException(detail);
			}
		}
	}

	/**
	 * Shop rename failure, including parse errors thrown in ShopNameSuccessConsumer: hides loading,
	 * then shows the generic error.
	 */
	static class ShopNameErrorConsumer implements Consumer<Throwable> {
		final UpdateShopAndGroupNamePresenter presenter;

		ShopNameErrorConsumer(UpdateShopAndGroupNamePresenter presenter) {
			this.presenter = presenter;
		}
		@Override
		public void accept(Throwable throwable) {
			presenter.view.hideLoading();
			presenter.view.showError();
		}
	}
}
