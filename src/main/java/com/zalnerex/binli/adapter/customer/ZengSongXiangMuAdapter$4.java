package com.zalnerex.binli.adapter.customer;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;

import java.math.BigDecimal;

class ZengSongXiangMuAdapter$4 implements TextWatcher {
	final ZengSongXiangMuAdapter adapter;
	final MyAddProjectTemplateBean.TemplateFileBean bean;

	ZengSongXiangMuAdapter$4(ZengSongXiangMuAdapter adapter, MyAddProjectTemplateBean.TemplateFileBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			// The amount is stored in cents, e.g. 25.5 becomes 2550, and anything above 21474836
			// wraps around. Empty text counts as zero.
			String text = s.toString();
			int cents = text.isEmpty() ? 0 : new BigDecimal(text).movePointRight(2).intValue();
			bean.project_cost = cents;
			bean.show_project_cost = cents / 100;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
