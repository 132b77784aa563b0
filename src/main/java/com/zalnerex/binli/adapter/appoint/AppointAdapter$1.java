package com.zalnerex.binli.adapter.appoint;

import android.view.View;

import com.zalnerex.binli.bean.appoint.DataInfoBean;

/**
 * Forwards an employee header click with the bean bound to that cell.
 */
class AppointAdapter$1 implements View.OnClickListener {
    final AppointAdapter adapter;
    final DataInfoBean bean;

    AppointAdapter$1(AppointAdapter adapter, DataInfoBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        adapter.mRoomOnItemClickListener.onItemClick(view, this.bean);
    }
}
