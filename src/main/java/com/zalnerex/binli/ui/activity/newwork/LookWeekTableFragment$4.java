package com.zalnerex.binli.ui.activity.newwork;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class LookWeekTableFragment$4 implements DatePickerDialog.OnDateSetListener {
    final LookWeekTableFragment fragment;

    LookWeekTableFragment$4(LookWeekTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                fragment.selectDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                fragment.tv_right_report_select_data.setText("当前选择时间为：" + fragment.selectDate);
                fragment.selectDate = "&date=" + fragment.selectDate;
                // 8: 按日期选择
                fragment.selectTop(8);
            }
        }
