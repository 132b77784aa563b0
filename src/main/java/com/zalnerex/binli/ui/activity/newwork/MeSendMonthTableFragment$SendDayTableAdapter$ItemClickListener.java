package com.zalnerex.binli.ui.activity.newwork;

import android.content.Intent;
import android.view.View;

import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.report.other.ReportPlanOrTotalActivity;

import java.io.Serializable;

/**
 * Opens the plan or summary page for the report at the bound position.
 */
class MeSendMonthTableFragment$SendDayTableAdapter$ItemClickListener implements View.OnClickListener {
    final  MeSendMonthTableFragment$SendDayTableAdapter adapter;
    final  int position;
    MeSendMonthTableFragment$SendDayTableAdapter$ItemClickListener(MeSendMonthTableFragment$SendDayTableAdapter adapter,int position){
            this.adapter=adapter;
            this.position=position;
            }
        @Override
        public void onClick(View v) {
            //跳到计划或总结页面
            Intent intent = new Intent(adapter.fragment.getActivity(), ReportPlanOrTotalActivity.class);

            // The report is read from the list at click time by position. The cast requires
            // ReportWorkReport to implement Serializable.
            intent.putExtra(adapter.fragment.getString(R.string.reportWorkReport), (Serializable) adapter.fragment.daySendTableList.get(position));

            // Tells the target page that it was not opened from the day report activity.
            intent.putExtra(adapter.fragment.getString(R.string.isFromReportDayActivity), false);
            adapter.fragment.getActivity().startActivity(intent);
        }
    }
