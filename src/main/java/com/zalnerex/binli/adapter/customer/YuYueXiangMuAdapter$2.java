package com.zalnerex.binli.adapter.customer;

import android.view.View;

class YuYueXiangMuAdapter$2 implements View.OnClickListener {
	final YuYueXiangMuAdapter adapter;
	final YuYueXiangMuAdapter$AddTemplateFileViewHolder holder;

	YuYueXiangMuAdapter$2(YuYueXiangMuAdapter adapter, YuYueXiangMuAdapter$AddTemplateFileViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(final View v) {
		holder.item_add_template_file_et_money.setCursorVisible(true);
	}
}
