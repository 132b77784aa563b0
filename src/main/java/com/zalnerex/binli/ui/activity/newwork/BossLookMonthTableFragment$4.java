package com.zalnerex.binli.ui.activity.newwork;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BossLookMonthTableFragment$4 implements DatePickerDialog.OnDateSetListener {
    final BossLookMonthTableFragment fragment;

    BossLookMonthTableFragment$4(BossLookMonthTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. Parts are not zero-padded: the ninth day of the
        // third month gives "-3-9".
        this.fragment.selectDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        this.fragment.tv_right_report_select_data.setText("当前选择时间为：" + this.fragment.selectDate);
        // The label keeps the bare date. The stored value gains the query prefix so it can be
        // appended to the URL.
        this.fragment.selectDate = "&date=" + this.fragment.selectDate;
        // 8 is TOP_DATE. It highlights the date row.
        this.fragment.selectTop(8);
    }
}
