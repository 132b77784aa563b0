package com.zalnerex.binli.ui.activity.newwork;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.binli.R;

/**
 * Looks up the row views from item_table_month__store once per holder, so binding does no repeated
 * lookups.
 */
class BossLookMonthTableFragment$MonthViewHolder extends RecyclerView.ViewHolder {
    View backgroundView;
    TextView titleText;
    TextView planHasSubText;
    TextView reportHasSubText;
    TextView planWaitSubText;
    TextView reportWaitSubText;
    TextView planWaitCheckText;
    TextView reportWaitCheckText;
    ImageView iconImage;
    final BossLookMonthTableFragment fragment;

    public BossLookMonthTableFragment$MonthViewHolder(BossLookMonthTableFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        // These ids must exist in the row layout. A missing id leaves its field null and binding
        // fails on it.
        this.titleText = (TextView) itemView.findViewById(R.id.tv_device_title);
        this.planHasSubText = (TextView) itemView.findViewById(R.id.tv_plan_has_sub);
        this.reportHasSubText = (TextView) itemView.findViewById(R.id.tv_report_has_sub);
        this.planWaitSubText = (TextView) itemView.findViewById(R.id.tv_plan_wait_sub);
        this.reportWaitSubText = (TextView) itemView.findViewById(R.id.tv_report_wait_sub);
        this.planWaitCheckText = (TextView) itemView.findViewById(R.id.tv_plan_wait_check);
        this.reportWaitCheckText = (TextView) itemView.findViewById(R.id.tv_report_wait_check);
        this.iconImage = (ImageView) itemView.findViewById(R.id.iv_type_icon);
        this.backgroundView = itemView.findViewById(R.id.card_visit_data);
    }
}
