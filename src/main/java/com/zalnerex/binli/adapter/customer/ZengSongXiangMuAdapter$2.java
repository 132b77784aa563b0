package com.zalnerex.binli.adapter.customer;

import android.view.View;

class ZengSongXiangMuAdapter$2 implements View.OnClickListener {
	final ZengSongXiangMuAdapter adapter;
	final ZengSongXiangMuAdapter$AddTemplateFileViewHolder holder;

	ZengSongXiangMuAdapter$2(ZengSongXiangMuAdapter adapter, ZengSongXiangMuAdapter$AddTemplateFileViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(final View v) {
		// Clicking the money field turns its cursor back on; the field is reached through the
		// holder.
		holder.item_add_template_file_et_money.setCursorVisible(true);
	}
}
