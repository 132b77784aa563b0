package com.zalnerex.binli.ui.activity.newwork;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.utils.MYListView;

/**
 * Holds the child views of one report row, looked up once when the row is created.
 */
class MeSendMonthTableFragment$SendDayViewHolder extends RecyclerView.ViewHolder {
    //头像
    ImageView iv_report_work_search_head;
    //名字
    TextView tv_report_work_search_name;
    //服务人数，完成、计划业绩
    TextView tv_report_work_search_plan;
    TextView tv_report_work_search_complete;
    TextView tv_report_work_search_serve;
    //已完成和未完成的状态
    private ImageView iv_report_work_search_status;
    private TextView tv_report_work_search_status;

    TextView planStatusText;
    TextView expandText;
    TextView reportStatusText;
    ImageView planStatusIcon;
    ImageView reportStatusIcon;
    /**
     * Shows the report's message records. Its adapter is set by the expand listener when the row
     * is expanded.
     */
    MYListView listView;
    //展开留言的区域
    RelativeLayout expandLayout;
    ImageView expandIcon;
    final MeSendMonthTableFragment fragment;

    public MeSendMonthTableFragment$SendDayViewHolder(MeSendMonthTableFragment fragment,View itemView) {
        super(itemView);
        this.fragment = fragment;
        // Every id must exist in the inflated row layout, or the field stays null and binding
        // fails.
        tv_report_work_search_name = itemView.findViewById(R.id.tv_report_work_search_name);
        tv_report_work_search_plan = itemView.findViewById(R.id.tv_report_work_search_plan);
        tv_report_work_search_complete = itemView.findViewById(R.id.tv_report_work_search_complete);
        tv_report_work_search_serve = itemView.findViewById(R.id.tv_report_work_search_serve);
        iv_report_work_search_head = itemView.findViewById(R.id.iv_report_work_search_head);
        planStatusText = itemView.findViewById(R.id.tv_report_work_plan_status);
        expandText = itemView.findViewById(R.id.tv_report_work_extend);
        reportStatusText = itemView.findViewById(R.id.tv_report_work_total_status);
        planStatusIcon = itemView.findViewById(R.id.iv_report_work_plan_status);
        reportStatusIcon = itemView.findViewById(R.id.iv_report_work_total_status);
        expandIcon = itemView.findViewById(R.id.iv_report_work_extend);
        // Tapping this area toggles listView. It is hidden when the report has no messages.
        expandLayout = itemView.findViewById(R.id.report_day_table_expand);
        listView = itemView.findViewById(R.id.lv_my_listview);
    }
}
