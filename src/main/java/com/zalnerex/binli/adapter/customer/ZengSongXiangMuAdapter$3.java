package com.zalnerex.binli.adapter.customer;

import android.view.View;

class ZengSongXiangMuAdapter$3 implements View.OnClickListener {
	final ZengSongXiangMuAdapter adapter;
	final ZengSongXiangMuAdapter$AddTemplateFileViewHolder holder;

	ZengSongXiangMuAdapter$3(ZengSongXiangMuAdapter adapter, ZengSongXiangMuAdapter$AddTemplateFileViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(final View v) {
		// Clicking the count field turns its cursor back on; the field is reached through the
		// holder.
		holder.item_add_template_file_et_num.setCursorVisible(true);
	}
}
