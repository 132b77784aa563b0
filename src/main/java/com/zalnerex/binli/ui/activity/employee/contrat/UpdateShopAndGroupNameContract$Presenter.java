package com.zalnerex.binli.ui.activity.employee.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BasePresenter;

public interface UpdateShopAndGroupNameContract$Presenter extends DBaseContract$BasePresenter<UpdateShopAndGroupNameContract$View> {
	/**
	 * An updateType of exactly "group_name" renames a group. Any other value renames the shop.
	 */
	void getNameData(String url, String name, String updateType);
}
