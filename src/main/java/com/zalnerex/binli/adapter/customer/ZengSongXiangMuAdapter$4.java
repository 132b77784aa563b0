package com.zalnerex.binli.adapter.customer;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;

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
			int tmp = Integer.parseInt(s.toString());
			// A typed 0 updates only show_project_cost and leaves project_cost unchanged.
			// Otherwise the value is multiplied by 100, e.g. 25 becomes 2500, and anything above
			// 21474836 wraps around.
			if (tmp !=0){
				bean.project_cost = tmp * 100;
			}
			bean.show_project_cost = tmp;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
