package com.zalnerex.binli.ui.activity.newwork;

import android.view.View;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.report.ReportWorkReport;

/**
 * Toggles the message list under one report row. The expanded flag is stored on the fragment, so
 * all rows share it.
 */
class MeSendMonthTableFragment$SendDayTableAdapter$ExpandClickListener implements View.OnClickListener {
    final  MeSendMonthTableFragment$SendDayTableAdapter adapter;
    final  MeSendMonthTableFragment$SendDayViewHolder holder;
    final  ReportWorkReport report;
    MeSendMonthTableFragment$SendDayTableAdapter$ExpandClickListener(MeSendMonthTableFragment$SendDayTableAdapter adapter,MeSendMonthTableFragment$SendDayViewHolder holder,ReportWorkReport report){
            this.adapter=adapter;
            this.holder=holder;
            this.report=report;
            }
        @Override
        public void onClick(View view) {
            if (holder.listView.getVisibility() != View.VISIBLE) {
                adapter.fragment.mIsUp = true;
                holder.expandText.setText("收起留言");
                holder.expandIcon.setImageResource(R.drawable.arrow_up);
                holder.listView.setVisibility(View.VISIBLE);
                //留言列表
                MeSendMonthTableFragment$Adapter recordAdapter = new MeSendMonthTableFragment$Adapter(adapter.fragment, adapter.fragment.getActivity(), report.getMsg_record());
                holder.listView.setAdapter(recordAdapter);
            } else {
                adapter.fragment.mIsUp = false;
                holder.expandText.setText("展开留言");
                holder.expandIcon.setImageResource(R.drawable.arrow_down);
                holder.listView.setVisibility(View.GONE);
            }
        }
    }
