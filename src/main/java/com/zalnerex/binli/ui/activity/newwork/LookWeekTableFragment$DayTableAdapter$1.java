package com.zalnerex.binli.ui.activity.newwork;

import android.content.Intent;
import android.view.View;

import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.report.other.ReportWorkReportActivity;

import java.io.Serializable;

class LookWeekTableFragment$DayTableAdapter$1 implements View.OnClickListener {
    final LookWeekTableFragment$DayTableAdapter adapter;
    final int position;

    LookWeekTableFragment$DayTableAdapter$1(LookWeekTableFragment$DayTableAdapter adapter,
                                            int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.fragment.getActivity(), ReportWorkReportActivity.class);
        intent.putExtra(adapter.fragment.getString(R.string.report_report_log_object), (Serializable) adapter.fragment.dayTableList.get(position));
        intent.putExtra(adapter.fragment.getString(R.string.report_report_store_object), adapter.fragment.reportStore);
        // 6: 店长查看，7: 总监查看
        if (6 == adapter.fragment.storeFromType) {
            intent.putExtra(adapter.fragment.getString(2131362003), "from_store_manage");
        } else if (7 == adapter.fragment.storeFromType) {
            intent.putExtra(adapter.fragment.getString(2131362003), "from_store_conductor");
        }
        adapter.fragment.startActivity(intent);
    }
}
