package com.zalnerex.binli.adapter.customer;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;

class ZengSongXiangMuAdapter$5 implements TextWatcher {
	final ZengSongXiangMuAdapter adapter;
	final MyAddProjectTemplateBean.TemplateFileBean bean;

	ZengSongXiangMuAdapter$5(ZengSongXiangMuAdapter adapter, MyAddProjectTemplateBean.TemplateFileBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			// The count sets both project_times and shengyuNum to the same value; empty text sets
			// both to zero, and other text that does not parse as an int leaves both unchanged.
			String text = s.toString();
			int tmp = text.isEmpty() ? 0 : Integer.parseInt(text);
			bean.project_times = tmp;
			bean.shengyuNum = tmp;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
