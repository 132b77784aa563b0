package com.zalnerex.binli.adapter.customer;

import android.view.View;

class ZengSongXiangMuAdapter$1 implements View.OnClickListener {
	final ZengSongXiangMuAdapter adapter;
	final int position;

	ZengSongXiangMuAdapter$1(ZengSongXiangMuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Removes the item at the position captured at bind time, then redraws the whole list.
		adapter.puDianXiangmuData.remove(position);
		adapter.notifyDataSetChanged();
	}
}
