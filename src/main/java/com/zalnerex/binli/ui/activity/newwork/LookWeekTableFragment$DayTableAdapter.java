package com.zalnerex.binli.ui.activity.newwork;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.DayAndMouthTable;
import com.zalnerex.binli.utils.Logger;

class LookWeekTableFragment$DayTableAdapter extends RecyclerView.Adapter {
    final LookWeekTableFragment fragment;

    LookWeekTableFragment$DayTableAdapter(LookWeekTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        Logger.e("sdkfjnsdkfm", "" + fragment.dayTableList.size());
        return fragment.dayTableList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //设置数据
        Logger.e("sdfsdfsdf", "" + position);
        DayAndMouthTable p2 = fragment.dayTableList.get(position);
        LookWeekTableFragment$DayViewHolder dayViewHolder = (LookWeekTableFragment$DayViewHolder) holder;

        dayViewHolder.layoutRoot.setBackgroundColor(Color.parseColor("#6E70F6"));
        dayViewHolder.tvTitle.setTextColor(Color.parseColor("#6062E2"));
        dayViewHolder.ivIcon.setImageResource(R.drawable.report_day_table);

        dayViewHolder.tvTitle.setText(p2.getTitle());
        dayViewHolder.tvPlanHasSub.setText("计划: " + p2.getData_all().getPlan_has_sub());
        dayViewHolder.tvReportHasSub.setText("总结: " + p2.getData_all().getReport_has_sub());
        dayViewHolder.tvPlanWaitSub.setText("计划: " + p2.getData_all().getPlan_wait_sub());
        dayViewHolder.tvReportWaitSub.setText("总结: " + p2.getData_all().getReport_wait_sub());
        dayViewHolder.tvPlanWaitCheck.setText("计划: " + p2.getData_all().getPlan_wait_check());
        dayViewHolder.tvReportWaitCheck.setText("总结: " + p2.getData_all().getReport_wait_check());


        holder.itemView.setOnClickListener(new LookWeekTableFragment$DayTableAdapter$1(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_report_day, parent, false);
        return new LookWeekTableFragment$DayViewHolder(fragment, view);
    }
}
