package com.zalnerex.binli.adapter.customer;

import android.view.View;

class YuYueXiangMuAdapter$1 implements View.OnClickListener {
	final YuYueXiangMuAdapter adapter;
	final int position;

	YuYueXiangMuAdapter$1(YuYueXiangMuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		adapter.puDianXiangmuData.remove(position);
		adapter.notifyDataSetChanged();
	}
}
