package com.zalnerex.binli.adapter.appoint;

import android.view.View;

import com.zalnerex.binli.bean.appoint.MyAppointBean;

/**
 * Forwards an appointment cell click with the bean captured at bind time.
 */
class AppointAdapter$2 implements View.OnClickListener {
    final AppointAdapter adapter;
    final AppointAdapter$OrderViewHolder holder;
    final MyAppointBean bean;

    AppointAdapter$2(AppointAdapter adapter, AppointAdapter$OrderViewHolder holder, MyAppointBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        this.holder.getLayoutPosition();
        adapter.mOnItemClickListener.onItemClick(this.holder.itemView, this.bean);
    }
}
