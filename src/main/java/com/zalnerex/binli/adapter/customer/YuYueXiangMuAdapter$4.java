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
		// Empty text sets project_cost to zero, and text that parses as a whole int is stored as
		// is; "12.5" or an overflowing number is logged and the bean keeps its last value.
		try {
			String text = s.toString();
			int tmp = text.isEmpty() ? 0 : Integer.parseInt(text);
			bean.project_cost = tmp;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
