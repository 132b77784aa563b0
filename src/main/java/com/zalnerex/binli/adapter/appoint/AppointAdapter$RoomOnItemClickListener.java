package com.zalnerex.binli.adapter.appoint;

import android.view.View;

import com.zalnerex.binli.bean.appoint.DataInfoBean;

public interface AppointAdapter$RoomOnItemClickListener {
    /**
     * Called for header cells in row 0 with that column's DataInfoBean.
     */
    void onItemClick(View view, DataInfoBean bean);
}
