package com.zalnerex.binli.ui.activity.newwork;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.binli.R;

class LookWeekTableFragment$DayViewHolder extends RecyclerView.ViewHolder {
    final LookWeekTableFragment fragment;
    TextView tvTitle, tvPlanHasSub, tvReportHasSub, tvPlanWaitSub,
            tvReportWaitSub, tvPlanWaitCheck, tvReportWaitCheck;
    ImageView ivIcon;
    View layoutRoot;

    public LookWeekTableFragment$DayViewHolder(LookWeekTableFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        tvTitle = (TextView) itemView.findViewById(R.id.tv_item_report_day_title);
        tvPlanHasSub = (TextView) itemView.findViewById(R.id.tv_item_report_day_has_sub_plan);
        tvReportHasSub = (TextView) itemView.findViewById(R.id.tv_item_report_day_has_sub_report);
        tvPlanWaitSub = (TextView) itemView.findViewById(R.id.tv_item_report_day_wait_sub_plan);
        tvReportWaitSub = (TextView) itemView.findViewById(R.id.tv_item_report_day_wait_sub_report);
        tvPlanWaitCheck = (TextView) itemView.findViewById(R.id.tv_item_report_day_wait_check_plan);
        tvReportWaitCheck = (TextView) itemView.findViewById(R.id.tv_item_report_day_wait_check_report);
        ivIcon = (ImageView) itemView.findViewById(R.id.iv_item_report_day);
        layoutRoot = itemView.findViewById(R.id.layout_item_report_day_root);
    }
}
