package com.zalnerex.binli.adapter.customer;

import android.view.View;

import com.zalnerex.binli.ui.activity.event.ProjectTemplateUpdateFuWuXiangMuEvent;

import org.greenrobot.eventbus.EventBus;

class ZengSongXiangMuAdapter$6 implements View.OnFocusChangeListener {
	final ZengSongXiangMuAdapter adapter;

	ZengSongXiangMuAdapter$6(ZengSongXiangMuAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Posts on every focus loss of a count field, whether or not its text changed, through the
		// default EventBus.
		if (!hasFocus){//失去焦点时
			EventBus.getDefault().post(new ProjectTemplateUpdateFuWuXiangMuEvent("1"));
		}
	}
}
