package com.zalnerex.binli.adapter.customer;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;

class YuYueXiangMuAdapter$4 implements TextWatcher {
	final YuYueXiangMuAdapter adapter;
	final MyAddProjectTemplateBean.TemplateFileBean bean;

	YuYueXiangMuAdapter$4(YuYueXiangMuAdapter adapter, MyAddProjectTemplateBean.TemplateFileBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only text that parses as a whole int updates project_cost; empty text, "12.5" or an
		// overflowing number is logged and the bean keeps its last value.
		try {
			int tmp = Integer.parseInt(s.toString());
			bean.project_cost = tmp;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
