package com.zalnerex.binli.ui.activity.employee.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BaseView;

public interface UpdateShopAndGroupNameContract$View extends DBaseContract$BaseView {
	/**
	 * Called with the literal "success" once the server reports status zero.
	 */
	void setNameData(String title);
}
