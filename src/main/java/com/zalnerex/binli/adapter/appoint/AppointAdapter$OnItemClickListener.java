package com.zalnerex.binli.adapter.appoint;

import android.view.View;

import com.zalnerex.binli.bean.appoint.MyAppointBean;

//define interface
public interface AppointAdapter$OnItemClickListener {
    /**
     * Receives the clicked cell's view and the appointment bean bound to it.
     */
    void onItemClick(View view, MyAppointBean bean);
}
