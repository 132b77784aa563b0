package com.zalnerex.binli.adapter.customer;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;

class YuYueXiangMuAdapter$5 implements TextWatcher {
	final YuYueXiangMuAdapter adapter;
	final MyAddProjectTemplateBean.TemplateFileBean bean;

	YuYueXiangMuAdapter$5(YuYueXiangMuAdapter adapter, MyAddProjectTemplateBean.TemplateFileBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text sets project_times to zero; other text that does not parse as a whole int is
		// logged and the bean keeps its last value.
		try {
			String text = s.toString();
			int tmp = text.isEmpty() ? 0 : Integer.parseInt(text);
			bean.project_times = tmp;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
