package com.zalnerex.binli.ui.activity.newwork;

import android.content.Intent;
import android.view.View;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.DayAndMouthTable;
import com.zalnerex.binli.ui.activity.report.other.ReportStoreDailyActivity;

/**
 * Opens the daily report screen for the tapped row. The row object goes in as an extra under the
 * daily_month_week_report key, so putExtra needs DayAndMouthTable to be Serializable or
 * Parcelable.
 */
class BossLookMonthTableFragment$MonthTableAdapter$1 implements View.OnClickListener {
    final BossLookMonthTableFragment$MonthTableAdapter adapter;
    final DayAndMouthTable weekReport;

    BossLookMonthTableFragment$MonthTableAdapter$1(BossLookMonthTableFragment$MonthTableAdapter adapter, DayAndMouthTable dayAndMouthTable) {
        this.adapter = adapter;
        this.weekReport = dayAndMouthTable;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.fragment.getActivity(), ReportStoreDailyActivity.class);
        intent.putExtra(this.adapter.fragment.getString(R.string.daily_month_week_report), this.weekReport);
        this.adapter.fragment.startActivity(intent);
    }
}
