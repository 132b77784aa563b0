/*
 * Pairs the rename view, which is told the outcome, with a presenter that sends a new name by
 * type.
 */
package com.zalnerex.binli.ui.activity.employee.contrat;

import com.zalnerex.binli.newui.base.DBaseContract;

public interface UpdateShopAndGroupNameContract {
	interface View extends DBaseContract.BaseView {
		void setNameData(String title);
	}

	interface Presenter extends DBaseContract.BasePresenter<View> {
		void getNameData(String url, String name, String updateType);
	}
}
