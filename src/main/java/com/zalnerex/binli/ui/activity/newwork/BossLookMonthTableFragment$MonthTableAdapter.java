package com.zalnerex.binli.ui.activity.newwork;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.DayAndMouthTable;
import com.zalnerex.binli.utils.Logger;

/**
 * Renders the fragment's monthTableList and keeps no copy. notifyDataSetChanged must follow every
 * change to that list.
 */
class BossLookMonthTableFragment$MonthTableAdapter extends RecyclerView.Adapter {
    final BossLookMonthTableFragment fragment;

    BossLookMonthTableFragment$MonthTableAdapter(BossLookMonthTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BossLookMonthTableFragment$MonthViewHolder(fragment, LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_table_month__store, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Logger.e("sdfsdfsdf", i + "");
        DayAndMouthTable weekReport = (DayAndMouthTable) fragment.monthTableList.get(i);
        BossLookMonthTableFragment$MonthViewHolder viewHolder2 = (BossLookMonthTableFragment$MonthViewHolder) viewHolder;
        // Colour and icon are set on every bind because holders are recycled. Every row uses the
        // same style.
        viewHolder2.backgroundView.setBackgroundColor(Color.parseColor("#09A0F3"));
        viewHolder2.titleText.setTextColor(Color.parseColor("#0799EA"));
        viewHolder2.iconImage.setImageResource(R.mipmap.icon_bussiness);
        viewHolder2.titleText.setText(weekReport.getTitle());
        // Six counts from getData_all: submitted, waiting to submit and waiting to check, each for
        // plan and summary, suffixed with 人.
        viewHolder2.planHasSubText.setText("计划: " + weekReport.getData_all().getPlan_has_sub() + "人");
        viewHolder2.reportHasSubText.setText("总结: " + weekReport.getData_all().getReport_has_sub() + "人");
        viewHolder2.planWaitSubText.setText("计划: " + weekReport.getData_all().getPlan_wait_sub() + "人");
        viewHolder2.reportWaitSubText.setText("总结: " + weekReport.getData_all().getReport_wait_sub() + "人");
        viewHolder2.planWaitCheckText.setText("计划: " + weekReport.getData_all().getPlan_wait_check() + "人");
        viewHolder2.reportWaitCheckText.setText("总结: " + weekReport.getData_all().getReport_wait_check() + "人");
        // A new listener is made on each bind and captures this row's item, so a recycled view
        // opens the right report.
        viewHolder.itemView.setOnClickListener(new BossLookMonthTableFragment$MonthTableAdapter$1(this, weekReport));
    }

    @Override
    public int getItemCount() {
        Logger.e("sdkfjnsdkfm", fragment.monthTableList.size() + "");
        return fragment.monthTableList.size();
    }


}
